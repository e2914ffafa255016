/*
 * Measures how long the app runs on the main thread, keeps a running total and an identifier in
 * MMKV, and posts them to the server. startTiming posts the first tick after 5 seconds, and each
 * tick reposts itself every 30 seconds, so the chain never stops once started. The first tick only
 * records the start time and creates a UUID if none is stored. Later ticks add the time since the
 * previous tick to the stored total. When the stored timestamp is at least 10 minutes old, a tick
 * also calls reportUsage.
 */
package app.usage.timer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valmelor.android.base_api_net.MCallback;
import com.valmelor.android.base_api_net.NetManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.ads.tip.config.StringDecoder;

public class UsageTimer {

    /**
     * Start of the current interval, held only in memory and shared by every tick. After a process
     * restart, the first tick sets it again before any difference is taken.
     */
    public static long lastStartTime = 0L;

    public static final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final int WHAT_TICK = 1;
    /**
     * Bound to the main looper, so every tick and every read or write of lastStartTime happens on
     * the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (WHAT_TICK == what) {
                int duration = msg.arg1;
                // arg1 is 1 only on the message from startTiming. The first tick therefore adds no
                // time and only sets the baseline for the next tick.
                if (duration == 1) {
                    // 第一次计时
                    long startTime = MMKV.defaultMMKV().decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                    if (startTime == 0L) {
                        // 尚未保存时生成随机UUID并保存
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String deviceIdStr = MMKV.defaultMMKV().decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A UUID is made only when the stored string is missing or empty. A
                        // successful report replaces it with a new one.
                        if (TextUtils.isEmpty(deviceIdStr)) {
                            String deviceId = UUID.randomUUID().toString();
                            MMKV.defaultMMKV().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
                        }
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    // 记录本轮开始时间
                    setLastStartTime(System.currentTimeMillis());
                } else {
                    // 非第一次，统计使用时长
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    // Example: the previous tick set lastStartTime to 1,000,000 and now is
                    // 1,030,000, so diff is 30,000 ms, and a stored total of 60,000 becomes
                    // 90,000.
                    long diff = System.currentTimeMillis() - getLastStartTime();
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    // 累计使用时长
                    long total = MMKV.defaultMMKV().decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L) + diff;
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    MMKV.defaultMMKV().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), total);

                    // 累计完后更新开始时间，开始计算下一次
                    setLastStartTime(System.currentTimeMillis());
                }

                // 30秒后再次发送消息计算
                Message message = Message.obtain();
                message.what = WHAT_TICK;
                // Carrying the count forward keeps every later tick on the accumulating branch.
                message.arg1 = duration + 1;

                StringDecoder.decode(new byte[]{}, new byte[]{});

                StringDecoder.decode(new byte[]{}, new byte[]{});

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // The report check runs before the next tick is scheduled. A slow isSessionExpired
                // or reportUsage call would delay the next tick by the same amount.
                if (shouldReportSession()) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    triggerReport();
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Every call to startTiming starts its own chain. Two chains would both add time
                // and both reset lastStartTime.
                getHandler().sendMessageDelayed(message, 30 * 1000L);
            }
        }
    };

    /**
     * 5秒后启动定时任务
     */
    public static void startTiming() {
        Message msg = Message.obtain();
        msg.what = WHAT_TICK;
        msg.arg1 = 1;
        // The first tick is delayed by 5 seconds; every later tick follows 30 seconds after the
        // one before it.
        handler.sendMessageDelayed(msg, 5 * 1000L);
    }

    // 封装修改 lastStartTime 的方式
    public static long setLastStartTime(long startTime) {
        lastStartTime = startTime;
        return startTime;
    }

    public static long getLastStartTime() {
        return lastStartTime;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean shouldReportSession() {
        return isSessionExpired();
    }

    public static void triggerReport() {
        reportUsage();
    }

    public static void reportUsage() {
        long storedTime = MMKV.defaultMMKV().decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // With a stored value of zero, no request is sent at all.
        if (storedTime == 0L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        Map params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), storedTime);
        String string = MMKV.defaultMMKV().decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string);
        // The value is the decoded text with the numeric API level appended.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + Build.VERSION.SDK_INT);
        NetManager.getInstance().doLivePost(params, new MCallback() {
            @Override
            public void onSuccess(String s) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // After a successful post, the current time, a fresh UUID and zero are stored.
                // This starts a new 10-minute window.
                MMKV.defaultMMKV().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());

                MMKV.defaultMMKV().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), UUID.randomUUID().toString());
                MMKV.defaultMMKV().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }

            // Nothing is reset on error, so the stored values stay and the next expired tick posts
            // them again.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    public static boolean isSessionExpired() {
        long lastTime = MMKV.defaultMMKV().decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // The first check only stores the current time and returns false, so the first report
        // comes at least 10 minutes later.
        if (lastTime == 0L) {
            MMKV.defaultMMKV().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            return false;
        }

        long diff = System.currentTimeMillis() - lastTime;

        // 距上次记录超过10分钟
        if (diff > 0 && diff >= 10 * 60 * 1000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return false;
    }

}
