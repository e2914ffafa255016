package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV (served as a native library only, no JVM one): the members the app calls, handed on
 * to SharedPreferences file "mmkv.default". Like MMKV, one key holds one value whatever its type, and
 * reading it as another type gives the default.
 */
public class MMKV {

    private static Context context;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Returns nothing, unlike MMKV's initialize, which returns the root directory.
     */
    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MMKV defaultMMKV() {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    /**
     * Returns nothing, unlike MMKV's encode, which returns whether the write succeeded.
     */
    public void encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String decodeString(String key) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : null;
    }
}
