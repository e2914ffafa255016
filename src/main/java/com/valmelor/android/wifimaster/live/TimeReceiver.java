/*
 * A broadcast receiver that runs a repeating check through one shared delayed runnable. startTask
 * posts the first run after 10 seconds, and each run of startTimerTurn posts itself again after 60
 * seconds. When the user is present and at least INTENAL_TIME has passed since the time stored in
 * MMKV, a run saves a value to ConfigStore. Receiving the registered broadcast action cancels the
 * pending run and posts it again after 120 seconds. One instance is created lazily and kept in a
 * static field.
 */
package com.valmelor.android.wifimaster.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mmkv.MMKV;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import base.common.core.data.config.ConfigStore;
import app.ads.tip.config.StringDecoder;
import base.common.core.util.HandlerUtils;
import base.common.core.util.SystemInfo;

@Metadata(d1 = {""}, d2 = {"Lcom/valmelor/android/wifimaster/live/TimeReceiver;", "Landroid/content/BroadcastReceiver;", "()V", "INTENAL_TIME", "", "getINTENAL_TIME", "()I", "setINTENAL_TIME", "(I)V", "MMKV_TIME_TURN_KEY", "", "getMMKV_TIME_TURN_KEY", "()Ljava/lang/String;", "TURN_DELAY_FOR_UNLCOK", "getTURN_DELAY_FOR_UNLCOK", "TURN_TIME_GAP", "getTURN_TIME_GAP", "delayRunable", "Ljava/lang/Runnable;", "getDelayRunable", "()Ljava/lang/Runnable;", "delayForUnlock", "", "context", "Landroid/content/Context;", "isTimerCanshow", "", "onReceive", "intent", "Landroid/content/Intent;", "postUpdateTime", "turnTime", "register", "startTask", "startTimerTurn", "delay", "Companion", "base-api-keep_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class TimeReceiver extends BroadcastReceiver {
    // Delay in milliseconds (60 s) before the next run, used after every run whether or not the
    // user is present.
    public final int TURN_DELAY_FOR_UNLCOK = 60000;

    // Delay (120 s) used after the registered broadcast arrives, replacing whatever run was
    // pending.
    public final int TURN_TIME_GAP = 120000;
    // MMKV key that stores the wall-clock time in milliseconds of the last accepted turn; a stored
    // 0 means no turn has been recorded yet.
    @NotNull
    public final String MMKV_TIME_TURN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    // Minimum gap in milliseconds between accepted turns; the default 1,800,000 ms is 30 minutes.
    public int INTENAL_TIME = 1800000;
    // Periodic check; each run schedules the next one.
    @NotNull
    public final Runnable delayRunable = () -> startTimerTurn(this);
    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    public static TimeReceiver instance;

    public static final void setInstanceField(TimeReceiver receiver) {
        instance = receiver;
    }

    public static final TimeReceiver getInstanceField() {
        return instance;
    }

    public final int getTURN_DELAY_FOR_UNLCOK() {
        return this.TURN_DELAY_FOR_UNLCOK;
    }

    public final int getTURN_TIME_GAP() {
        return this.TURN_TIME_GAP;
    }

    @NotNull
    public final String getMmkvTimeTurnKey() {
        return this.MMKV_TIME_TURN_KEY;
    }

    public final int getIntervalTime() {
        return this.INTENAL_TIME;
    }

    public final void setIntervalTime(int i) {
        this.INTENAL_TIME = i;
    }

    @NotNull
    public final Runnable getDelayRunnable() {
        return this.delayRunable;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final TimeReceiver peekInstance() {
            return TimeReceiver.getInstanceField();
        }

        /**
         * Creates the instance on first use while holding the Companion's lock, so concurrent
         * callers get the same object; peekInstance returns null until then.
         */
        @Nullable
        public final TimeReceiver getInstance() {
            TimeReceiver receiver;
            synchronized (this) {
                if (TimeReceiver.Companion.peekInstance() == null) {
                    TimeReceiver.Companion.setInstance(new TimeReceiver());
                }
                receiver = TimeReceiver.Companion.peekInstance();
            }
            return receiver;
        }

        public final void setInstance(@Nullable TimeReceiver timeReceiver) {
            TimeReceiver.setInstanceField(timeReceiver);
        }
    }

    // Removing the pending run before posting means repeated broadcasts push the next check later
    // instead of stacking extra runs.
    private final void delayForUnlock(Context context) {
        HandlerUtils.remove(this.delayRunable);
        postUpdateTime(this.TURN_TIME_GAP);
    }

    // The same runnable object is posted every time, which is what lets delayForUnlock cancel it
    // with HandlerUtils.remove.
    public final void postUpdateTime(int i) {
        HandlerUtils.postDelayed(this.delayRunable, i);
    }

    // Every path posts the runnable again, so the loop keeps running once started. While the user
    // is not present, the interval check is skipped.
    public static final void startTimerTurn(TimeReceiver receiver) {
        if (!SystemInfo.isUserPresent()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            receiver.postUpdateTime(receiver.TURN_DELAY_FOR_UNLCOK);
            return;
        }
        if (receiver.isTimerCanshow()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ConfigStore.INSTANCE.save(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        receiver.postUpdateTime(receiver.TURN_DELAY_FOR_UNLCOK);
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        // Intents with any other action are ignored.
        if (Intrinsics.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            delayForUnlock(context);
        }
    }

    public final void startTask(@NotNull Context context) {
        // The first check runs 10 s after this call; calling it again posts another run of the
        // same runnable.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        postUpdateTime(10000);
    }

    // Values of zero or less keep the previous interval. Example: 45 gives 45 × 60 × 1000 =
    // 2,700,000 ms. Values above 35,791 exceed the int range.
    public final void setIntervalMinutes(int i) {
        if (i > 0) {
            this.INTENAL_TIME = (i * 60) * 1000;
        }
    }

    // Example: stored 1,000,000, now 2,900,000 and interval 1,800,000 give elapsed 1,900,000,
    // which passes, so the key is restamped and the next pass needs a full interval. On the first
    // call the key is only stamped, and false is returned.
    public final boolean isTimerCanshow() {
        long lastTurnTime = MMKV.defaultMMKV().decodeLong(this.MMKV_TIME_TURN_KEY, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastTurnTime;
        if (lastTurnTime == 0L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            MMKV.defaultMMKV().encode(this.MMKV_TIME_TURN_KEY, currentTimeMillis);
            return false;
        } else if (elapsed >= this.INTENAL_TIME) {
            MMKV.defaultMMKV().encode(this.MMKV_TIME_TURN_KEY, currentTimeMillis);
            return true;
        } else {
            return false;
        }
    }

    // Any exception while registering is printed and swallowed, so the caller gets no error even
    // if registration failed.
    public final void register(@NotNull Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            context.registerReceiver(this, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
