/*
 * On the page's create event, builds an AdSlot from the holder's code and asks TTAdSdk for a
 * splash ad for the holder's activity, waiting at most 5000 ms. When the ad loads, its splash view
 * goes into the holder's container, which is then made visible. Error, timeout, skip and time-over
 * all go through complete, which tells the listener at most once.
 */
package com.valmelor.android.wifimaster.outlive.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valmelor.android.wifimaster.outlive.scope.AdScope;

/**
 * Once its page is created, loads the ad for the holder's code into the holder's container and
 * completes when the ad is over or could not be had.
 */
public class AutoConfigAdViewScope extends AdScope {

    /**
     * Guards complete, so onComplete fires once even if, for example, a skip and a time-over both
     * arrive. It is never cleared, so a scope instance completes only once.
     */
    private boolean completed;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        AdSlot slot = new AdSlot.Builder().setCodeId(holder.getCode()).build();
        TTAdSdk.getAdManager().createAdNative(holder.getActivity()).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                complete();
            }

            @Override
            public void onTimeout() {
                complete();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Clicks and shows end nothing; only skip and time-over close a loaded ad.
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        complete();
                    }

                    @Override
                    public void onAdTimeOver() {
                        complete();
                    }
                });
                holder.getContainer().addView(ad.getSplashView());
                holder.getContainer().setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    private void complete() {
        if (!completed) {
            completed = true;
            listener.onComplete();
        }
    }
}
