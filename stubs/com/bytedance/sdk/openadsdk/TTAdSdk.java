package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (the real SDK is not served): SdkBootstrap starts it, and its
 * manager hands out the ad loader.
 */
public final class TTAdSdk {

    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    /**
     * Takes no config, unlike the SDK's init with TTAdConfig.
     */
    public static void init(Context context) {
        adManager = activity -> new TTAdNative(activity);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface TTAdManager {
        TTAdNative createAdNative(Context context);
    }
}
