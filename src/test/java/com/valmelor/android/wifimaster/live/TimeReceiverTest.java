/*
 * These tests run TimeReceiver's minute timer on the main looper. Setup initialises ApiConfig and
 * MMKV, marks the screen interactive, then registers the receiver and starts its task. Each turn
 * schedules the next one 60 000 ms later. While the phone is unlocked, a turn records a gate time
 * in MMKV under MMKV_TIME_TURN_KEY and moves it forward only once thirty minutes have passed. With
 * the keyguard locked, turns record nothing, and a broadcast whose action is that key pushes the
 * next turn back.
 */
package com.valmelor.android.wifimaster.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.tip.util.ApiConfig;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that TimeReceiver's System.currentTimeMillis() runs on the looper's clock; a plain
// application, whose start registers nothing: the weather app's start also starts the usage timer, which
// keeps its own numbers under the same hidden key ("") and so would move the gate
@Config(instrumentedPackages = "com.valmelor.android.wifimaster.live", application = Application.class)
public class TimeReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TimeReceiver receiver;

    @Before
    public void start() {
        ApiConfig.init(app);
        MMKV.initialize(app);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        receiver = TimeReceiver.Companion.getInstance();
        receiver.register(app);
        receiver.startTask(app);
    }

    // The gate's time, under the key the code gives ("" while hidden).
    private long gateTime() {
        return MMKV.defaultMMKV().decodeLong(receiver.MMKV_TIME_TURN_KEY, 0L);
    }

    private long nextTurnIn() {
        // This is the delay from now in uptime to the earliest task queued on the main looper,
        // which here is the receiver's next turn.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void turnsEveryMinuteAndOpensTheGateAfterTheInterval() {
        // The first turn runs within 10 s and stores a non-zero gate. The next turn is then
        // exactly one minute away.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        long armed = gateTime();
        assertNotEquals(0L, armed);
        assertEquals(60_000, nextTurnIn());

        // At 29 minutes the gate is unchanged. The thirtieth minute moves it by 30 × 60 000 = 1
        // 800 000 ms, counted from the armed value rather than from now.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        assertEquals(armed, gateTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(armed + 30 * 60_000L, gateTime());
        assertEquals(60_000, nextTurnIn());
    }

    @Test
    public void aLockedPhoneOnlyWaitsAndTheActionDelaysTheTurn() {
        // With the keyguard locked, the turn stores no gate, yet it still reschedules one minute
        // ahead.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0L, gateTime());
        assertEquals(60_000, nextTurnIn());

        // After the broadcast is handled, the pending turn is two minutes away instead of one.
        app.sendBroadcast(new Intent(receiver.MMKV_TIME_TURN_KEY));
        ShadowLooper.idleMainLooper();
        assertEquals(120_000, nextTurnIn());
    }
}
