/*
 * Adds a one-shot text overlay to two ad SDK activity types as they are created. setTipText stores
 * the text in a static field. onActivityCreated reads that field for a matching activity, inflates
 * the tip layout, and clears the field so each text is consumed by at most one activity. It then
 * attaches the view to the window's decor view, 103 dp below the top. The other lifecycle
 * callbacks do nothing.
 */
package adsdk.core.ads.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.valmelor.android.base_api_keep.R;

import adsdk.core.ads.base.utils.DensityUtils;
import app.ads.tip.config.StringDecoder;
import app.ads.tip.util.ApiConfig;

/**
 * 在广告 SDK 的页面上方显示提示文字
 */
public class TipLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * These constants are decoded once, when the class is initialised.
     */
    public static final String NATIVE_KEY_ENC = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENC_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENC_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENC_KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENC_KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENC_KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENC_KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is shared static state between setTipText and onActivityCreated. An empty string means
     * there is nothing pending to show.
     */
    public static String tipText = "";

    public static void setTipText(String text) {
        tipText = text;
    }

    public static void clearTipText() {
        tipText = "";
    }

    public TipLifecycleCallbacks() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only these two activity classes get the overlay. Every other activity returns here
        // untouched.
        boolean isTipActivity = activity instanceof Stub_Standard_Portrait_Activity
                || activity instanceof FeedDownloadActivity;

        if (!isTipActivity) {
            return;
        }

        if (TextUtils.isEmpty(tipText)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // A finishing activity is skipped before the text is cleared, so the pending text stays
        // available for the next matching activity.
        if (activity.isFinishing()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // The view is inflated with no parent, so its placement comes only from the layout params
        // passed to addView below.
        View tipView = LayoutInflater.from(activity).inflate(R.layout.ad_tip, null);
        TextView tipTextView = tipView.findViewById(R.id.tipView);
        tipTextView.setText(tipText);
        // The text is cleared before the window checks. If the window or decor view turns out to
        // be null, the text is consumed without being shown.
        clearTipText();

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 103 dp is converted to pixels using the application context's display metrics rather
        // than the activity's.
        int marginTop = DensityUtils.dp2px(ApiConfig.getAppContext(), 103.0F);
        // Only a top margin is set, and no gravity is given, so the tip sits at the frame's
        // default top-start position.
        layoutParams.setMargins(0, marginTop, 0, 0);
        ((ViewGroup) decorView).addView(tipView, layoutParams);
    }

    /**
     * The overlay needs no later handling, because it belongs to the activity's own decor view and
     * goes away with that window.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
