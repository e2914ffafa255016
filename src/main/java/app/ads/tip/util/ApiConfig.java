package app.ads.tip.util;

import android.content.Context;

/**
 * Holds the application context for the whole app; the application sets it when it starts.
 */
public class ApiConfig {

    private static Context context;

    public static void init(Context base) {
        context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }
}
