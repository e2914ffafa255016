/*
 * The five build methods differ only in name and all call fill, which copies the caller's params
 * into nSign as strings and then adds pkg, version and device_id.
 */
package com.valmelor.android.base_api_net;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import app.ads.tip.device.app.DeviceInfoUtil;
import com.valmelor.android.common.config.AppBuildConfig;

/**
 * Fills the sorted map a NetManager call posts: the caller's params as text, then the app's own values.
 */
public class BasicParamsTools {

    public void buildParams(Context context, TreeMap<String, String> nSign, Map<String, Object> params) {
        fill(context, nSign, params);
    }

    public void buildSelfStartParams(Context context, TreeMap<String, String> nSign, Map<String, Object> params) {
        fill(context, nSign, params);
    }

    public void buildADParams(Context context, TreeMap<String, String> nSign, Map<String, Object> params) {
        fill(context, nSign, params);
    }

    public void buildSHParams(Context context, TreeMap<String, String> nSign, Map<String, Object> params) {
        fill(context, nSign, params);
    }

    public void buildLiveParams(Context context, TreeMap<String, String> nSign, Map<String, Object> params) {
        fill(context, nSign, params);
    }

    private void fill(Context context, TreeMap<String, String> nSign, Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf writes a null value as the text null; since nSign is a TreeMap, keys
            // come out sorted, e.g. b=2 then a=1 iterate as a, b.
            nSign.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Put after the caller's params, so a caller key named pkg, version or device_id is
        // overwritten.
        nSign.put("pkg", context.getPackageName());
        nSign.put("version", AppBuildConfig.VERSION);
        nSign.put("device_id", DeviceInfoUtil.getDeviceId(context));
    }
}
