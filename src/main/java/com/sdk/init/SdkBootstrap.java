/*
 * A single shared instance whose start() hands TTAdSdk.init the context that
 * ApiConfig.getContext() returns.
 */
package com.sdk.init;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ads.tip.util.ApiConfig;

/** Starts the ad SDK with the application's context. */
public final class SdkBootstrap {

    public static final SdkBootstrap INSTANCE = new SdkBootstrap();

    private SdkBootstrap() {
    }

    public void start() {
        TTAdSdk.init(ApiConfig.getContext());
    }
}
