/*
 * Builds the app's AdInfo from the ad SDK's interstitial, error, ad info, native and splash
 * objects, or from a bare placement id. Every converter except fromString returns null for a null
 * source; otherwise it creates a fresh AdInfo and copies only a few fields.
 */
package app.ad.converter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;

import app.ads.core.info.AdInfo;

public class AdConverter {
    public static AdInfo fromInterstitial(ATInterstitial ad) {
        if (ad == null) return null;
        AdInfo info = new AdInfo();
        info.setPlacement(ad.mPlacementId);
        return info;
    }

    public static AdInfo fromError(AdError error) {
        if (error == null) return null;
        AdInfo info = new AdInfo();
        // Only the platform code and message are copied.
        info.setCode(error.getPlatformCode());
        info.setMessage(error.getPlatformMSG());
        return info;
    }

    /**
     * There is no null check, so a null placeId is passed straight to setPlacement.
     */
    public static AdInfo fromString(String placeId) {
        AdInfo info = new AdInfo();
        info.setPlacement(placeId);
        return info;
    }

    public static AdInfo fromAdInfo(ATAdInfo adInfo) {
        if (adInfo == null) return null;

        AdInfo info = new AdInfo();
        info.setPlacement(adInfo.getTopOnPlacementId());
        info.setType(adInfo.getAdNetworkType());
        info.setAdSourceId(adInfo.getAdsourceId());
        info.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        // The firm id is turned into text with String.valueOf, so an id of 15 is stored as "15".
        info.setMNetworkFirmId(String.valueOf(adInfo.getNetworkFirmId()));

        return info;
    }

    public static AdInfo fromNativeAd(NativeAd nativeAd, String placementId) {
        if (nativeAd == null) return null;
        AdInfo info = new AdInfo();
        // The ad is only checked for null, and the placement comes from the caller's argument, as
        // in fromSplashAd.
        info.setPlacement(placementId);
        return info;
    }

    public static AdInfo fromSplashAd(ATSplashAd splashAd, String placementId) {
        if (splashAd == null) return null;
        AdInfo info = new AdInfo();
        info.setPlacement(placementId);
        return info;
    }
}
