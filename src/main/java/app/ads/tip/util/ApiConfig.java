/*
 * Static holder of one Context plus a singleton over the app_prefs SharedPreferences. init must
 * run first: until then getContext returns null and every preference method throws a
 * NullPointerException.
 */
package app.ads.tip.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context for the whole app; the application sets it when it starts.
 * getInstance() gives the app's preferences (file "app_prefs").
 */
public class ApiConfig {

    private static Context context;

    private static final ApiConfig instance = new ApiConfig();

    public static boolean isDebug;

    public static void init(Context base) {
        // The application context is kept when available so no activity is held for the life of
        // the process.
        context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static ApiConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background; the new value is visible to reads at once.
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** True until the user agrees to the privacy terms (the "isFirst" that the start screens keep). */
    public boolean isFirstStart() {
        // A fresh install has no isFirst key, so the default true is returned until markAgreed
        // stores false.
        return getBoolean("isFirst", true);
    }

    public void markAgreed() {
        putBoolean("isFirst", false);
    }
}
