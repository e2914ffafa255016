/*
 * Holds process-wide ad settings in static fields: the activity classes for the splash,
 * interstitial and reward screens, a privacy mode object and an ad network mapping. Each value is
 * written through its setter, or directly because every field is public, and read back through its
 * getter. Nothing is assigned by default, so a getter returns null until its setter has run, and
 * values must be set before anything reads them.
 */
package app.ad.config;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.model.PrivacyModeInterface;
import app.ads.core.model.AdNetworkMapping;

public class AdActivityConfig {
    /**
     * These public static fields are shared by the whole process, so a later setter call replaces
     * the value for every reader.
     */
    public static Class<? extends AppCompatActivity> splashActivity;
    public static Class<? extends AppCompatActivity> interstitialActivity;
    public static Class<? extends AppCompatActivity> rewardActivity;
    public static PrivacyModeInterface privacyMode;
    public static AdNetworkMapping mapping;

    public static Class<? extends AppCompatActivity> getSplashActivity() {
        return splashActivity;
    }

    public static void setSplashActivity(Class<? extends AppCompatActivity> splashActivity) {
        AdActivityConfig.splashActivity = splashActivity;
    }

    public static Class<? extends AppCompatActivity> getInterstitialActivity() {
        return interstitialActivity;
    }

    public static void setInterstitialActivity(Class<? extends AppCompatActivity> interstitialActivity) {
        AdActivityConfig.interstitialActivity = interstitialActivity;
    }

    public static Class<? extends AppCompatActivity> getRewardActivity() {
        return rewardActivity;
    }

    public static void setRewardActivity(Class<? extends AppCompatActivity> rewardActivity) {
        AdActivityConfig.rewardActivity = rewardActivity;
    }
    public static PrivacyModeInterface getPrivacyMode() {
        return privacyMode;
    }

    public static void setPrivacyMode(PrivacyModeInterface privacyMode) {
        AdActivityConfig.privacyMode = privacyMode;
    }

    public static AdNetworkMapping getMapping() {
        return mapping;
    }

    public static void setMapping(AdNetworkMapping mapping) {
        AdActivityConfig.mapping = mapping;
    }

}
