/*
 * Passes tag and message straight to Log.i at info level.
 */
package app.ads.tip.util;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
