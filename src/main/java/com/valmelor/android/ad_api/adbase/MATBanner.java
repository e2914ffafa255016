/*
 * Shows AnyThink banner ads inside a container the caller supplies, and reports each ad lifecycle
 * event through AdReporter. loadBanner does all the work. It attaches the activity and click
 * listener and gives the session a fresh request id. It then builds a banner view sized from the
 * screen width, adds it to the parent, wires the callbacks and starts the load. Every view created
 * is kept in bannerViews so that destroy can release them together.
 */
package com.valmelor.android.ad_api.adbase;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import adsdk.core.ads.model.AdReporter;
import app.ads.tip.config.StringDecoder;
import adsdk.core.ads.binding.listener.AdInteractionListener;
import adsdk.core.ads.binding.listener.AdLoadListener;
import adsdk.core.ads.binding.util.TaskScheduler;
import adsdk.core.ads.binding.ConfigCache;
import app.ad.converter.AdConverter;

public class MATBanner extends MAdBase {
    /**
     * The constructor always replaces this empty default.
     */
    public String placementId = "";
    /**
     * Holds only the latest unitIdArg; the callbacks use their own captured argument, so each
     * banner reports under the unit id it was loaded with.
     */
    public String unitId;
    /**
     * Gains one view per loadBanner call and is emptied only by destroy.
     */
    public final List<ATBannerView> bannerViews = new ArrayList<>();

    public MATBanner(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Does nothing; a banner loads only through loadBanner, which needs an activity and a
     * container.
     */
    @Override
    public void load(Context context, boolean fromCache, String reqId, AdLoadListener cb) {

    }

    public void loadBanner(AppCompatActivity appCompatActivity, final ViewGroup parent, String unitIdArg, AdInteractionListener onAdClickListener) {
        attach(appCompatActivity, onAdClickListener);
        // A new UUID for each call, so every banner load reports under its own request id.
        session.setRequestId("" + (UUID.randomUUID()).toString());
        AdReporter.reportRequest(session.tag, unitIdArg, null);
        unitId = unitIdArg;

        ATBannerView bannerView = new ATBannerView(appCompatActivity);
        bannerViews.add(bannerView);
        bannerView.setPlacementId(placementId);
        // Example: if widthPixels is 1080 and dpToPx gives 96 for 32dp, the width is 984.
        final int useWidth = appCompatActivity.getResources().getDisplayMetrics().widthPixels - TaskScheduler.dpToPx(appCompatActivity, 32f);
        // A 4:1 ratio with the fraction truncated, so a width of 984 gives a height of 246.
        int useHeight = (int) (useWidth / 4.f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(useWidth, useHeight);
        layoutParams.width = useWidth;
        layoutParams.height = useHeight;
        bannerView.setLayoutParams(layoutParams);
        bannerView.setLayoutParams(layoutParams);
        // A view that still has a parent makes addView throw IllegalStateException, so it is
        // detached first.
        if (bannerView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) bannerView.getParent();
            viewGroup.removeView(bannerView);
        }
        parent.removeView(bannerView);
        parent.addView(bannerView);

        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                AdReporter.reportFull(session.tag, unitIdArg, AdConverter.fromString(placementId));
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // The whole parent container is hidden; the next loadBanner call makes it visible
                // again.
                AdReporter.reportRequestFailed(session.tag, unitIdArg, AdConverter.fromError(adError));
                // The failure message is built but not logged
                parent.setVisibility(View.GONE);
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                AdReporter.reportClick(session.tag, unitIdArg, AdConverter.fromAdInfo(entity));
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                AdReporter.reportShow(session.tag, unitIdArg, AdConverter.fromAdInfo(entity));
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                AdReporter.reportClose(session.tag, unitIdArg, AdConverter.fromAdInfo(entity));
                // The view leaves its parent but stays in bannerViews, so destroy still releases
                // it.
                if (bannerView != null) {
                    if (bannerView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) bannerView.getParent();
                        viewGroup.removeView(bannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Refresh failures are only logged, not reported, and the banner already shown
                // stays in place.
                Log.e(logTag, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        bannerView.loadAd();
        // The container is shown before any load result arrives, and only onBannerFailed hides it.
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        // Each view is destroyed and the list is then cleared, so a second call does nothing.
        for (ATBannerView bannerView : bannerViews) {
            bannerView.destroy();
        }
        bannerViews.clear();
    }

    /**
     * Throws NullPointerException if bannerMaterial is null.
     */
    public static String getPlacementId(MATBanner bannerMaterial) {
        return bannerMaterial.placementId;
    }

    @Override
    public void setDecoder(StringDecoder stringDecoder) {

    }

    @Override
    public void setConfig(ConfigCache configCache) {

    }

    @Override
    public void setListener(AdInteractionListener adInteractionListener) {

    }


}
