/*
 * Routes named actions to activities, optionally showing an ad first. loadAd checks the switch and
 * interval in shouldShowAd, resolves the action's class through PageRegistry, and, when the
 * action's placement has a non-empty ID, starts an ad through AdLoader whose callback, launchAd,
 * opens the class. Otherwise it opens the class at once. Every launch goes through startIntent,
 * which tags the intent, reports the first launch once per process and hands off to
 * IntentLauncher; the flag, the last ad and the activity map are static.
 */
package adsdk.core.ads.page.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.android.ad.WelcomActivity;
import com.valmelor.android.ad_api.adbase.MAdBase;
import com.valmelor.android.base_api_keep.BaseApplication;
import com.valmelor.android.base_api_net.base_api_bean.AdListBean;
import com.valmelor.android.base_api_net.base_api_bean.PlacementBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ad.config.AdActivityConfig;
import adsdk.core.ads.api.AdNetworkMapping;
import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.DownloadManager;
import adsdk.core.ads.config.remote.AdSwitchConfig;
import adsdk.core.ads.page.launch.IntentLauncher;
import adsdk.core.ads.page.splash.SplashAdHelper;
import adsdk.core.ads.placement.AdLoader;
import adsdk.core.ads.placement.PlacementManager;
import adsdk.core.ads.track.event.AdHolder;
import adsdk.core.ads.track.session.SessionHolder;
import adsdk.core.ads.track.session.SessionReporter;
import app.ads.tip.config.StringDecoder;

/**
 * 广告页面跳转
 * <p>
 * 功能说明：
 * 1. 打开页面前按配置判断是否先展示广告；
 * 2. 间隔多久再次弹出广告；
 */
public final class AdPageRouter implements AdNetworkMapping {
    /**
     * Static, set on the first startIntent so SessionReporter.loadAd runs once per process;
     * setChecked writes this same field.
     */
    public static boolean checked;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final AdPageRouter INSTANCE = new AdPageRouter();

    /**
     * The ad object from the previous loadAd, kept so it can be shown again before a new one
     * replaces it.
     */
    @Nullable
    public static MAdBase adBase;
    public static long timestamp;

    /**
     * Returns false while the switch config has not passed its check. Only one action, the one
     * equal to the fixed decoded string, is rate-limited; every other action returns true.
     */
    public final boolean shouldShowAd(@NotNull String action) {
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if(!AdSwitchConfig.checked) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        if(Intrinsics.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), action)){
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // The stored time defaults to -1, so the first request records now and shows the ad at
            // once.
            long time = DownloadManager.getInstance().getLong(action, -1);
            if(time < 0){
                StringDecoder.decode(new byte[]{}, new byte[]{});
                DownloadManager.getInstance().putLong(action, System.currentTimeMillis());
                return true;
            }

            // Reuses time to hold the milliseconds since the stored moment.
            time = System.currentTimeMillis() - time;

            // With the interval switch off, this action never shows again once its first time is
            // stored.
            if(!AdSwitchConfig.intervalEnabled) {
                return false;
            }

            // A missing or unparseable minutes value leaves 0, so any elapsed time passes the
            // check.
            long time0 = 0;
            try {
                if(!TextUtils.isEmpty(AdSwitchConfig.intervalMinutes)) {
                    String s = AdSwitchConfig.intervalMinutes;
                    Intrinsics.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    time0 = Long.parseLong(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 间隔时间以分钟为单位
            boolean isTimeGe = time >= time0 * 60 * 1000;
            if(isTimeGe){
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // With "30" minutes the limit is 30 × 60 × 1000 = 1,800,000 ms, so 20 minutes elapsed
            // (1,200,000 ms) returns false; the stored time is never updated here, so once the
            // limit is passed every later call returns true.
            return isTimeGe;
        }

        return true;
    }

    @Override
    public void showAd(@NotNull String action){
        // Always uses ApiConfig's context rather than any activity's.
        Context context = ApiConfig.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadAd(context,action);
    }

    @Override
    public void openIntent(@NotNull String action, @NotNull Intent intent){
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Whatever component the intent had is replaced with WelcomActivity before dispatch.
        intent.setClass(ApiConfig.getContext(), WelcomActivity.class);
        dispatchIntent(action, intent);
    }

    @Override
    public void dispatchIntent(@NotNull String action, @NotNull Intent intent){
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = ApiConfig.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        startIntent(context,action,intent);
    }

    @Override
    public void openActivity(@NotNull String action, @NotNull Class<AppCompatActivity> cls){
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(cls, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(ApiConfig.getContext(),cls);

        Context context = ApiConfig.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        startIntent(context,action,intent);
    }

    @NotNull
    public final Map<String, Class<?>> getActivityMap() {
        return activityMap;
    }

    /**
     * Filled by registerActivity and read by launchActivity; an empty type or a null class is
     * ignored, and a repeated type replaces the earlier class.
     */
    public static final Map<String,Class<?>> activityMap = new HashMap<>();

    @Override
    public void registerActivity(@Nullable String type, @Nullable Class<? extends AppCompatActivity> cls) {
        if (!TextUtils.isEmpty(type) && cls != null) {
            activityMap.put(type, cls);
        }
    }

    public final boolean isChecked(){
        return checked;
    }

    public final void setChecked(boolean checked){
        this.checked = checked;
    }

    @Override
    public void loadAd(@NotNull Context context, @NotNull String action){
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Runs before any check, so ad info is fetched even for empty or blocked actions.
        SplashAdHelper.Companion.getInstance().getAdInfo();

        if(TextUtils.isEmpty(action)) {
            return;
        }

        if (!shouldShowAd(action)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // Actions with no page class stop here and open nothing.
        Class<?> clazz = PageRegistry.decode(action);
        if(clazz == null){
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        PlacementBean placementBean = PlacementManager.getInstance().getPlacement(action);
        // Only the first ad entry of the placement is used; a null placement or an empty list
        // falls through to opening the page directly.
        if((placementBean != null ? placementBean.adListBeans : null) != null && placementBean.adListBeans.size() > 0) {
            AdListBean bean = placementBean.adListBeans.get(0);
            if (bean != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (!TextUtils.isEmpty(bean.getPlacementId())) {

                    // The holder lets the lambda read the context chosen here: the reward-video
                    // activity if it is still alive, otherwise the application context.
                    Ref.ObjectRef<Object> holder = new Ref.ObjectRef<>();
                    final WeakReference<Activity> ref = BaseApplication.Companion.getRewardVideoActivity();
                    if(ref != null) {
                        holder.element = ref.get();
                    }
                    if(holder.element == null) {
                        holder.element = ApiConfig.getContext();
                    }
                    // A previous ad object still held is shown before the new one replaces it.
                    if(adBase != null){
                        adBase.showAd();
                    }

                    // The return means the page opens only when AdLoader calls back into launchAd;
                    // if it never calls back, nothing opens.
                    adBase = AdLoader.putRewardActivity((Context) holder.element,bean,action,
                            (s,o) -> launchAd(holder, clazz, action, s, o));
                    return;
                }
            }
        }

        // Finishes a live welcome activity before opening the page; the result of isCheckPassed is
        // discarded.
        Activity copyActivity = WelcomActivity.Companion.getInstance();
        if(copyActivity != null) {
            copyActivity.finish();
        }
        BaseApplication.Companion.isCheckPassed();

        startIntent(context,action, new Intent(context,clazz));
    }

    /**
     * Opens the page whatever success reports; msg must be non-null or the check throws before
     * anything opens.
     */
    public static final void launchAd(Ref.ObjectRef<Object> holder, Class<?> cls, String action, boolean success, String msg) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final Activity activity = WelcomActivity.Companion.getInstance();
        if(activity != null) {
            activity.finish();
        }
        BaseApplication.Companion.isCheckPassed();

        Intent intent = new Intent((Context) holder.element, cls);
        // Adds an int extra of 0 under a fixed key, which the direct path in loadAd does not add.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        Object context = holder.element;
        Intrinsics.checkNotNull(context);
        INSTANCE.startIntent((Context) context, action, intent);
    }

    /**
     * Opens AdActivityConfig's reward activity, not the registered class; the registered class
     * only decides whether anything opens, and the type travels in an extra behind a fixed prefix.
     */
    @Override
    public void launchActivity(@Nullable Activity activity, @NotNull String type){
        Intrinsics.checkNotNullParameter(type, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if(TextUtils.isEmpty(type) || activity == null){
            return;
        }

        Class<?> clazz = activityMap.get(type);
        if(clazz == null){
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        Intent intent = new Intent(activity, AdActivityConfig.getRewardActivity());

        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type);

        activity.startActivity(intent);
    }

    @Override
    public void startIntent(@NotNull Context context, @NotNull String action, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));

        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),action);
        // NEW_TASK is needed because the context may be the application context, from which
        // starting an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AdHolder.putApplication(context,action);

        // The splash class name is put on every intent, whether or not this is the first launch.
        String splashclass = SessionHolder.getSplashActivity();
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),splashclass);

        // Only the first launch per process reports to SessionReporter; later launches skip
        // straight to sending.
        if(!checked) {
            checked = true;
            SessionReporter.loadAd(action,splashclass);
        }
        sendIntent(action, context, intent);
    }
    @Override
    public void sendIntent(@NotNull String action, @NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hands over the application context, so the launch holds no activity reference.
        IntentLauncher.loadAd(context.getApplicationContext(), intent);
    }
}
