package adsdk.core.ads.Settings2.ApkInstallChecker;

import java.util.Map;

import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.LogUtil;

/**
 * The app's event facade: logs and reports named events, and counts each tag's ad requests and shows
 * in the app's preferences.
 */
public class ProcessStarter {
    public static final String TAG = "ProcessStarter";

    public static void recordRequest(String tag) {
        count("request_" + tag);
    }

    public static void recordShow(String tag) {
        count("show_" + tag);
    }

    private static void count(String key) {
        ApiConfig.getInstance().putInt(key, ApiConfig.getInstance().getInt(key, 0) + 1);
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Map<String, Object> params) {
        LogUtil.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public static void reportEvent(String name) {
        LogUtil.i(TAG, "report " + name);
    }
}
