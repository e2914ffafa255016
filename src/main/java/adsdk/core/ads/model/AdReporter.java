/*
 * Sends ad lifecycle events (ad_request, ad_show, ad_full, ad_click, ad_close, ad_request_failed)
 * to the event/ad endpoint through one shared NetManager. Each report method builds a fresh
 * parameter map with the event name, the page tag, the uuid and, when given, a JSON copy of the
 * AdInfo, then hands it to postEvent. Request and show reports also add ad_time and record the tag
 * through EventReporter. Posting is asynchronous, and every reply body the server returns is
 * logged back through EventReporter as a tj_ad_server_error event on TaskScheduler.
 */
package adsdk.core.ads.model;

import android.text.TextUtils;

import com.valmelor.android.base_api_net.NetManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import adsdk.core.ads.Settings2.ApkInstallChecker.EventReporter;
import adsdk.core.ads.util.json.JsonUtils;
import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.TaskScheduler;

public class AdReporter {
    public static final String AD_STAT_TAG = "ADTJ";
    public static final String EVENT_AD_REQUEST = "ad_request";
    public static final String EVENT_AD_SHOW = "ad_show";
    public static final String EVENT_AD_FULL = "ad_full";
    public static final String EVENT_AD_CLOSE = "ad_close";
    public static final String EVENT_AD_CLICK = "ad_click";
    public static final String EVENT_AD_REQUEST_FAILED = "ad_request_failed";

    /**
     * Public and mutable, assigned once when the class loads. Every postEvent call goes through
     * it, so reassigning it redirects all later reports.
     */
    public static NetManager netManager;

    static {
        netManager = NetManager.getInstance();
    }

    public AdReporter() {
    }

    /**
     * A null adInfo only leaves out the info key. A null or empty tag still posts, but skips the
     * local record.
     */
    public static void reportRequest(String uuid, String tag, AdInfo adInfo) {
        Map<String, Object> mParam = new HashMap();
        mParam.put("event", EVENT_AD_REQUEST);
        mParam.put("page", tag);
        mParam.put("uuid", uuid);
        // Concatenating with an empty string turns the epoch milliseconds into a String, so the
        // server receives text rather than a number.
        mParam.put("ad_time", System.currentTimeMillis() + "");
        if (adInfo != null) {
            mParam.put("info", JsonUtils.toJson(adInfo));
        }

        // The post is issued before the local record, so an exception from recordRequest cannot
        // block the network report. That exception is only printed.
        postEvent(tag, mParam);
        if (!TextUtils.isEmpty(tag)) {
            try {
                EventReporter.recordRequest(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same sequence as reportRequest, differing only in the event name and the
     * EventReporter.recordShow call.
     */
    public static void reportShow(String uuid, String tag, AdInfo adInfo) {
        Map<String, Object> mParam = new HashMap();
        mParam.put("event", EVENT_AD_SHOW);
        mParam.put("page", tag);
        mParam.put("uuid", uuid);
        mParam.put("ad_time", System.currentTimeMillis() + "");
        if (adInfo != null) {
            mParam.put("info", JsonUtils.toJson(adInfo));
        }

        postEvent(tag, mParam);
        if (!TextUtils.isEmpty(tag)) {
            try {
                EventReporter.recordShow(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries ad_time like request and show, but records nothing through EventReporter.
     */
    public static void reportFull(String uuid, String tag, AdInfo adInfo) {
        Map<String, Object> mParam = new HashMap();
        mParam.put("event", EVENT_AD_FULL);
        mParam.put("page", tag);
        mParam.put("uuid", uuid);
        mParam.put("ad_time", System.currentTimeMillis() + "");
        if (adInfo != null) {
            mParam.put("info", JsonUtils.toJson(adInfo));
        }

        postEvent(tag, mParam);
    }

    /**
     * Click, close and failure reports have no ad_time field. The server receives only event,
     * page, uuid and the optional info.
     */
    public static void reportClick(String uuid, String tag, AdInfo adInfo) {
        Map<String, Object> mParam = new HashMap();
        mParam.put("event", EVENT_AD_CLICK);
        mParam.put("page", tag);
        mParam.put("uuid", uuid);
        if (adInfo != null) {
            mParam.put("info", JsonUtils.toJson(adInfo));
        }

        postEvent(tag, mParam);
    }

    public static void reportClose(String uuid, String tag, AdInfo adInfo) {
        Map<String, Object> mParam = new HashMap();
        mParam.put("event", EVENT_AD_CLOSE);
        mParam.put("page", tag);
        mParam.put("uuid", uuid);
        if (adInfo != null) {
            mParam.put("info", JsonUtils.toJson(adInfo));
        }

        postEvent(tag, mParam);
    }

    public static void reportRequestFailed(String uuid, String tag, AdInfo adInfo) {
        Map<String, Object> mParam = new HashMap();
        mParam.put("event", EVENT_AD_REQUEST_FAILED);
        mParam.put("page", tag);
        mParam.put("uuid", uuid);
        if (adInfo != null) {
            mParam.put("info", JsonUtils.toJson(adInfo));
        }

        postEvent(tag, mParam);
    }

    /**
     * Failed calls reach onFailure, which does nothing, so a lost report is neither retried nor
     * logged.
     */
    public static void postEvent(String tag, Map<String, Object> mParam) {
        netManager.doAdPost(ApiConfig.getContext(), "event/ad", mParam, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, since an OkHttp body can be
                // consumed only once. This path runs for any HTTP status, so replies to successful
                // posts are forwarded too.
                final String body = response.body().string();
                // The reply text goes into a one-entry map under the key response and is logged on
                // TaskScheduler.
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, Object> params = new HashMap();
                            params.put("response", body);
                            EventReporter.logEvent("tj_ad_server_error", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }
}
