/*
 * Converts the activity's display size from pixels to dp for ad sizing, and holds a process-wide
 * flag that other code sets once the ad config check has passed.
 */
package adsdk.core.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size for ad requests, and whether the ad config check has passed. */
public final class ConfigManager {

    public static boolean checkPassed;

    private ConfigManager() {
    }

    /** The screen's width in dp. */
    public static float width(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Dividing pixels by density gives dp, so a screen 1080 px wide at density 2.75 reports
        // about 392.7 dp.
        return metrics.widthPixels / metrics.density;
    }

    /** The screen's height in dp. */
    public static float height(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
