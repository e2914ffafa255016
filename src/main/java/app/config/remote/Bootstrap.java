/*
 * Static entry points: init hands the context to ApiConfig and startAdSdk starts SdkBootstrap.
 * getActivityMap returns the map itself, not a copy, so the names callers put into it are what
 * IntentRouteFragment can open.
 */
package app.config.remote;

import android.content.Context;

import com.sdk.init.SdkBootstrap;

import java.util.HashMap;
import java.util.Map;

import app.ads.tip.util.ApiConfig;

/**
 * The remote config's start, once the user agreed, and its registry: the pages that OpenApi
 * "outpage:<name>" may open, by name.
 */
public final class Bootstrap {

    private static final Map<String, Class<?>> activityMap = new HashMap<>();

    private Bootstrap() {
    }

    public static void init(Context context) {
        ApiConfig.init(context);
    }

    /** With the user's consent, the ad SDK starts. */
    public static void startAdSdk(Context context) {
        SdkBootstrap.INSTANCE.start();
    }

    public static Map<String, Class<?>> getActivityMap() {
        return activityMap;
    }
}
