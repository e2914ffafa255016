/*
 * Sends the flag to the backend's policy/check endpoint through NetManager and maps the "policy"
 * field of the JSON answer to one of the four Callback methods. The callback always runs on the
 * main looper. A missing or unknown value, a null result and a failed request all end in onClose.
 * The static isMainOpen and isExtraOrLimitOpen only read the flags that PolicyInitializer sets.
 * check never sets those flags itself, so the getters turn true only after some caller opens the
 * levels.
 */
package com.valmelor.android.policy.check;

import android.os.Handler;
import android.os.Looper;

import com.valmelor.android.base_api_net.NetCallback;
import com.valmelor.android.base_api_net.NetManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.ads.tip.util.ApiConfig;

/**
 * The policy check: asks the backend which level the app may open and answers on the main thread
 * with one of four outcomes. A request that fails is the close outcome.
 */
public class PolicyChecker {

    public static final String API = "policy/check";

    public interface Callback {
        void onAllOpen();

        void onClose();

        void onLimitOpen();

        void onPartOpen();
    }

    public void check(String flag, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        // Made on the calling thread but bound to the main looper, so both network outcomes post
        // their callback there, whatever thread NetManager answers on.
        Handler main = new Handler(Looper.getMainLooper());
        NetManager.getInstance().reqPolicy(ApiConfig.getContext(), API, params, new TreeMap<>(), new NetCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Read before posting, so the lambda captures a plain string. A null result or a
                // missing field gives "", which falls to the default branch and closes.
                String level = result == null ? "" : result.optString("policy");
                main.post(() -> {
                    switch (level) {
                        case "all_open":
                            callback.onAllOpen();
                            break;
                        case "part_open":
                            callback.onPartOpen();
                            break;
                        case "limit_open":
                            callback.onLimitOpen();
                            break;
                        default:
                            callback.onClose();
                    }
                });
            }

            @Override
            public void onFailure(int code, Throwable e) {
                // A failure of any code is treated like a close answer, so the caller always gets
                // exactly one outcome per check.
                main.post(callback::onClose);
            }
        });
    }

    /** Whether the main level is open: the splash may show. */
    public static boolean isMainOpen() {
        return PolicyInitializer.mainOpen;
    }

    /** Whether the extra or the limited level is open. */
    public static boolean isExtraOrLimitOpen() {
        return PolicyInitializer.extraOpen || PolicyInitializer.limitOpen;
    }
}
