/*
 * Gets the device OAID through the Umeng SDK and stores it on RequestSigner, falling back to
 * OAIDHelper when Umeng reports an empty value or the wait is interrupted. initOaid blocks the
 * calling thread for up to two seconds while it waits for the asynchronous callback. getUmid
 * separately returns the UMID from Umeng's tracker.
 */
package adsdk.core.ads.impl.config;

import android.content.Context;
import android.text.TextUtils;

import com.valmelor.android.common.oaid.OAIDHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.socialize.tracker.TrackerManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads.tip.util.ApiConfig;

/**
 * 通过友盟获取 OAID 与 UMID
 *
 **/
public class Monitor {

    public static void initOaid() {
        // The lookup is skipped entirely when RequestSigner.getBaiduKey() already returns a
        // non-empty value.
        if (!TextUtils.isEmpty(RequestSigner.getBaiduKey())) {
            return;
        }

        try {
            // The callback counts the latch down once. If it has not arrived within the two-second
            // await, initOaid returns without a value, and the callback may still run later.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            UMConfigure.getOaid(ApiConfig.getContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    if (TextUtils.isEmpty(oaid)) {
                        fallbackOaid();
                    } else {
                        RequestSigner.setOaid(oaid);
                    }
                    countDownLatch.countDown();
                }
            });
            // 最多等待 2 秒的回调
            countDownLatch.await(2L, TimeUnit.SECONDS);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
            // An interrupted wait also triggers the fallback, so the late Umeng callback and the
            // fallback can both run.
            fallbackOaid();
        }
    }

    public static String getUmid(Context context) {
        String oaid = TrackerManager.getUMID(context);
        return oaid;
    }

    public static void fallbackOaid() {
        new OAIDHelper().getOAID(ApiConfig.getAppContext());
    }

}
