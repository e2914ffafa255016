/*
 * Every event call ends in one log line through LogUtil under this TAG. recordRequest and
 * recordShow instead add one to a counter in ApiConfig's int store, keyed by a prefix plus the ad
 * tag.
 */
package adsdk.core.ads.Settings2.ApkInstallChecker;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Map;

import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.LogUtil;

/**
 * The app's event facade: logs and reports named events, and counts each tag's ad requests and shows
 * in the app's preferences.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    /** The application context that events are reported from, once a start screen has set it. */
    public static Context context;

    public static void init(Activity activity) {
        // Keeps the application context rather than the activity itself, so this static field does
        // not hold the activity.
        context = activity.getApplicationContext();
    }

    /** Reports that a page of the app has come to the front. */
    public static void onPageStart(Context context, Activity activity) {
        // The page is logged by the activity's simple class name, so two activities with the same
        // simple name log the same page.
        logEvent("page_start", Collections.singletonMap("page", activity.getClass().getSimpleName()));
    }

    public static void onEvent(String name) {
        logEvent(name);
    }

    public static void recordRequest(String tag) {
        // The key is the prefix plus the tag, so a request for "banner" counts under
        // "request_banner", apart from its "show_banner" count.
        count("request_" + tag);
    }

    public static void recordShow(String tag) {
        count("show_" + tag);
    }

    private static void count(String key) {
        // Reads the current count, defaulting to 0, and stores it plus one, so the first request
        // for a tag stores 1.
        ApiConfig.getInstance().putInt(key, ApiConfig.getInstance().getInt(key, 0) + 1);
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Map<String, Object> params) {
        // A null map logs only the name; otherwise the map's text form is appended after a space.
        LogUtil.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public static void reportEvent(String name) {
        LogUtil.i(TAG, "report " + name);
    }
}
