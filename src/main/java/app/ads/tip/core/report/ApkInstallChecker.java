package app.ads.tip.core.report;

import android.util.Log;

/**
 * Records app events in the log.
 */
public class ApkInstallChecker {

    public static final ApkInstallChecker instance = new ApkInstallChecker();

    private static final String TAG = "ApkInstallChecker";

    public void record(String event) {
        Log.i(TAG, event);
    }
}
