/*
 * Shows a splash ad into a caller-supplied container and calls a Finisher when the splash flow
 * ends. A boolean kept in MMKV picks the path in show(): the ad SDK splash, which loads
 * asynchronously with request, fill and show reports tied to one request id, or an AdScope driven
 * by the activity lifecycle. show() clears that flag after starting an SDK request, so the next
 * call takes the scope path until the flag is set true again.
 */
package app.ads.tip.feature.ad.splash;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valmelor.android.wifimaster.outlive.scope.AdScope;
import com.valmelor.android.wifimaster.outlive.view.AutoConfigAdViewScope;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

import app.ads.tip.config.StringDecoder;
import app.ads.tip.feature.scope.holder.Holder;
import app.ads.tip.feature.scope.listener.Listener;
import com.valmelor.android.common.ApkInstallChecker;
import adsdk.core.ads.Settings2.ApkInstallChecker.EventReporter;
import adsdk.core.ads.model.AdInfo;
import adsdk.core.ads.model.AdReporter;
import adsdk.core.ads.ConfigManager;
import com.valmelor.android.common.config.AppBuildConfig;
import org.tinylog.Logger;

public class SplashAdLoader {
    public static final String DECODED_VALUE =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The flag reads as true when it was never stored, so a fresh install takes the SDK path
     * first.
     */
    public static boolean hasShown() {
        return MMKV.defaultMMKV().decodeBool(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                true
        );
    }

    public static void resetShown() {
        MMKV.defaultMMKV().encode(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false
        );
    }

    // The SDK splash is used while the stored flag is true; once resetShown() clears it, the ad scope is used.
    public void show(final AppCompatActivity act, final ViewGroup container, final Finisher finisher) {
        // A null activity finishes at once on either path, because both paths need it.
        if (!hasShown() || act == null) {
            if (act == null) {
                if (finisher != null) finisher.finish();
                return;
            }
            // The holder gets the activity, code and container before setHolder, so the scope is
            // fully set up when the lifecycle starts driving it.
            AdScope scope = new AutoConfigAdViewScope();
            Holder holder = new Holder();
            holder.attach(act);
            holder.setCode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.setContainer(container);
            scope.setHolder(holder, new Listener() {
                        @Override
                        public void onComplete() {
                            // Only onComplete ends the splash here; the other lifecycle callbacks
                            // do nothing.
                            if (finisher != null) finisher.finish();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onStop() {
                        }
                    }
            );
            // The scope runs as an observer of the activity lifecycle, so it is stopped along with
            // the activity.
            act.getLifecycle().addObserver(scope);
            return;
        }
        EventReporter.onEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ApkInstallChecker.check();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(act);
        Logger.tag(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppBuildConfig.adCodeId);
        // The slot asks for an express view sized to the width and height ConfigManager gives for
        // this activity.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppBuildConfig.adCodeId)
                .setExpressViewAcceptedSize(ConfigManager.width(act), ConfigManager.height(act))
                .build();
        // One id is shared by the request, fill and show reports so they can be matched to the
        // same load.
        String requestId = UUID.randomUUID().toString();
        AdReporter.reportRequest(requestId, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // The load is asynchronous with a 5000 ms timeout; error, timeout, skip and time-over each
        // end with the finisher.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String msg) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (finisher != null) finisher.finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                AdReporter.reportFull(requestId, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A null ad or a missing splash view or container finishes at once, so the caller
                // is never left waiting.
                if (ad != null) {
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // The show report carries the slot code id as the ad source id.
                            AdInfo adInfo = new AdInfo();
                            adInfo.setAdSourceId(AppBuildConfig.adCodeId);
                            AdReporter.reportShow(requestId, StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);
                        }

                        @Override
                        public void onAdSkip() {
                            if (finisher != null) finisher.finish();
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (finisher != null) finisher.finish();
                        }
                    });

                    View splashView = ad.getSplashView();
                    if (splashView != null && container != null) {
                        // Removing the view first keeps addView from throwing if this container
                        // already holds it.
                        container.removeView(splashView);
                        container.addView(splashView);
                    } else {
                        if (finisher != null) finisher.finish();
                    }
                } else {
                    if (finisher != null) finisher.finish();
                }
            }

            @Override
            public void onTimeout() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (finisher != null) finisher.finish();
            }
        }, 5000);
        // The container becomes visible as soon as the request starts, before any ad arrives.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        // The flag is cleared whether or not the load later succeeds.
        resetShown();
    }

    /**
     * Called when the splash flow is over; show() accepts null and then skips the call.
     */
    public interface Finisher {
        void finish();
    }
}
