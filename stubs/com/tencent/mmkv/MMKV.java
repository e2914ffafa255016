// Stand-in for the MMKV library (served, but native only): hands on to SharedPreferences
// "mmkv.default" of the application context.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.tip.util.ApiConfig;

public class MMKV {

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV defaultMMKV() {
        return new MMKV(ApiConfig.getContext().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }
}
