/*
 * Builds or reuses ad objects kept by ActivityHolder's manager and shows them in an activity or
 * container. Each show helper first asks the manager for a cached instance and creates one only
 * when none exists and the ID is non-empty. Interstitial, reward and native instances are then put
 * back in the manager, while banners are not. showByPlacement resolves a configured placement to
 * its first ad entry and dispatches by type string to the manager's show methods, and
 * initViewByPlacementId maps the same strings to cached instances to start loading.
 */
package adsdk.core.ads.binding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.android.ad_api.adbase.MATBanner;
import com.valmelor.android.ad_api.adbase.MATInterstitial;
import com.valmelor.android.ad_api.adbase.MATNative;
import com.valmelor.android.ad_api.adbase.MAdBase;
import com.valmelor.android.ad_api.adbase.MCustomATSplashAd;
import com.valmelor.android.ad_api.adbase.MRewardAd;
import com.valmelor.android.base_api_net.base_api_bean.AdListBean;
import com.valmelor.android.base_api_net.base_api_bean.PlacementBean;

import java.lang.ref.SoftReference;
import java.util.List;

import adsdk.core.ads.binding.listener.AdInteractionListener;
import adsdk.core.ads.binding.listener.AdLoadListener;
import adsdk.core.ads.binding.listener.SplashAdListener;

public class AdViewHelper {
    /**
     * Passed as the request ID by showAd, the only caller shown here.
     */
    public static final String DEFAULT_TAG="";

    public static MATInterstitial createInterstitial(AppCompatActivity a, String placementId, boolean useTestAds, InterstitialConfig ensureAdIsLoaded, String adOpenType, AdInteractionListener nextAppOnActivityPaused, String adRequestId) {

        // The empty-ID check comes only after the cache lookup, so a cached entry is still shown
        // even for an empty ID.
        MATInterstitial adBase = ActivityHolder.getManager().getInterstitial(placementId, adRequestId);
        if (adBase == null) {

            if (TextUtils.isEmpty(placementId)) {
                return null;
            }
            adBase = new MATInterstitial(placementId);
            // Storing it lets the next call with the same ID reuse this instance instead of
            // building a new one.
            ActivityHolder.getManager().putInterstitial(placementId, adBase);
        }
        adBase.show(a, ensureAdIsLoaded, adOpenType, nextAppOnActivityPaused);
        return adBase;
    }

    public static void showAd(Activity activity, String placementId) {
        showByPlacement(activity, placementId, DEFAULT_TAG);
    }

    public static void showByPlacement(Activity activity, String placementId, String adRequestId) {
        PlacementBean placement = ActivityHolder.getManager().getPlacement(placementId);
        // Unknown or disabled placements show nothing and report nothing.
        if (placement == null || !placement.enable) {
            return;
        }

        List<AdListBean> adListBeans = placement.adListBeans;
        if (adListBeans == null || adListBeans.size() < 1) {
            return;
        }

        //默认用的是第一个
        AdListBean bean = adListBeans.get(0);
        if (bean != null) {
            // Types that match no case show nothing; "inter", "inter_full" and "full_video" all go
            // to showFullScreen with the type passed along, and "native" is shown as a banner.
            switch (bean.getType()) {
                case "inter":
                case "inter_full":
                    ActivityHolder.getManager().showFullScreen(activity, bean.getPlacementId(), adRequestId, bean.getType());
                    break;
                case "native":

                    ActivityHolder.getManager().showBanner(activity, bean.getPlacementId(), adRequestId);
                    break;
                case "splash":
                    ActivityHolder.getManager().showSplash(activity, bean.getPlacementId(), adRequestId);
                    break;
                case "full_video":
                    ActivityHolder.getManager().showFullScreen(activity, bean.getPlacementId(), adRequestId, bean.getType());
                    break;
                case "reword_video":
                    // The reward call takes no request ID, unlike the other branches.
                    ActivityHolder.getManager().showRewardVideo(activity, bean.getPlacementId());
                    break;
            }
        }
    }

    public static MCustomATSplashAd addSplashView(AppCompatActivity a, final ViewGroup splashContainer, String splashPlacementId, String adRequestId, boolean useContainer, SplashAdListener nextAppOnActivityPaused) {
        // Clears earlier views first, so the new splash ad is the only thing in the container.
        splashContainer.removeAllViews();
        MCustomATSplashAd adBase = ActivityHolder.getManager().getSplash(splashPlacementId);
        if (adBase == null) {
            // Unlike the other helpers there is no empty-ID check; the manager is asked to create
            // the splash whatever the ID.
            adBase = ActivityHolder.getManager().createSplash(splashPlacementId);
        }
        SoftReference<ViewGroup> viewGroupSoftReference = new SoftReference<>(splashContainer);
        SoftReference<AppCompatActivity> appCompatActivity = new SoftReference<>(a);
        // The same listener is given for both listener arguments.
        adBase.show(appCompatActivity.get(), viewGroupSoftReference.get(), adRequestId, nextAppOnActivityPaused, nextAppOnActivityPaused);
        return adBase;
    }


    public static MAdBase initViewByPlacementId(Context context, AdListBean adListBean, String adPlacementId, AdLoadListener mAdLoadListener) {
        MAdBase adBase = null;
        // A null context or empty placement ID returns null without loading; adListBean itself
        // must not be null.
        if (context == null || TextUtils.isEmpty(adListBean.getPlacementId())) {
            return null;
        }
        // Only cached instances are looked up, and nothing is created here, so an uncached ID or
        // an unknown type returns null and nothing loads; "mview_type" maps to a native ad too.
        switch (adListBean.getType()) {
            case "splash":
                adBase = ActivityHolder.getManager().getSplash(adListBean.getPlacementId());
                break;
            case "reword_video":
                adBase = ActivityHolder.getManager().getReward(adListBean.getPlacementId());
                break;
            case "inter":
            case "inter_full":
                adBase = ActivityHolder.getManager().getInterstitial(adListBean.getPlacementId(), adListBean.getType());
                break;

            case "full_video":
                adBase = ActivityHolder.getManager().getInterstitial(adListBean.getPlacementId(), adListBean.getType());
                break;

            case "native":
                adBase = ActivityHolder.getManager().getNative(adListBean.getPlacementId());
                break;
            case "mview_type":
                adBase = ActivityHolder.getManager().getNative(adListBean.getPlacementId());
                break;
            default:

                break;
        }

        if (adBase != null) {
            // Results come back through the caller's AdLoadListener, and the instance is returned
            // straight away, before loading has finished.
            adBase.load(context, true, adPlacementId, mAdLoadListener);
        }

        return adBase;
    }


    public static MATBanner addBannerView(AppCompatActivity a, final ViewGroup bannerContainer, String bannerPlacementId, String adRequestId) {
        bannerContainer.removeAllViews();
        SoftReference<ViewGroup> viewGroupSoftReference = new SoftReference<>(bannerContainer);
        SoftReference<AppCompatActivity> appCompatActivitySoftReference = new SoftReference<>(a);
        MATBanner adBase = ActivityHolder.getManager().getBanner(bannerPlacementId);

        if (adBase == null) {

            if (TextUtils.isEmpty(bannerPlacementId)) {
                return null;
            }
            // Not put into the manager, so each call with an uncached ID builds a fresh banner.
            adBase = new MATBanner(bannerPlacementId);
        }
        adBase.show(appCompatActivitySoftReference.get(), viewGroupSoftReference.get(), adRequestId, null);
        return adBase;
    }


    public static MRewardAd addRewardView(AppCompatActivity a, String mPlacementId, ConfigCache configCache, String adRequestId, AdInteractionListener listener) {
        MRewardAd adBase = ActivityHolder.getManager().getReward(mPlacementId);
        if (adBase == null) {
            if (TextUtils.isEmpty(mPlacementId)) {
                return null;
            }
            adBase = new MRewardAd(mPlacementId);
            // Cached under its ID so later reward requests with the same ID reuse it.
            ActivityHolder.getManager().putReward(mPlacementId, adBase);
        }
        adBase.show(a, configCache, adRequestId, listener);
        return adBase;
    }

    public static MATNative addNativeAdView(AppCompatActivity a, final ViewGroup nativeAdContainer, String mPlacementId, String adRequestId) {
        nativeAdContainer.removeAllViews();
        MATNative adBase = ActivityHolder.getManager().getNative(mPlacementId);
        if (adBase == null) {
            if (TextUtils.isEmpty(mPlacementId)) {
                return null;
            }
            adBase = new MATNative(mPlacementId);
            // Cached under its ID, so the next call finds it and skips the empty-ID check.
            ActivityHolder.getManager().putNative(mPlacementId, adBase);
        }
        // Shown without a listener, so callers get no callback from this path.
        adBase.show(a, nativeAdContainer, adRequestId, null);
        return adBase;
    }

}
