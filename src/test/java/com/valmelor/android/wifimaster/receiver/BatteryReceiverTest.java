/*
 * This test checks that only a broadcast carrying BatteryReceiver's own action posts STATUS_FULL
 * on the LiveDataBus and writes one "EventRecorder" log line. A standard battery-low broadcast
 * posts and logs nothing.
 */
package com.valmelor.android.wifimaster.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.tip.util.bus.LiveDataBus;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    // Registered by the application's start. The three actions and the bus key are hidden strings: all "", so every broadcast the
    // receiver gets takes the first branch, full.
    @Test
    public void itsActionRecordsAndPostsFull() {
        Application app = RuntimeEnvironment.getApplication();
        // The bus's live data is fetched before anything is sent, so its value can be read after
        // each broadcast.
        MutableLiveData<Integer> status = LiveDataBus.getInstance().get("", Integer.class);

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        // Registered receivers run on the main looper, so it must be idled before the value and
        // logs are checked.
        ShadowLooper.idleMainLooper();
        assertNull(status.getValue());
        assertEquals(0, ShadowLog.getLogsForTag("EventRecorder").size());

        app.sendBroadcast(new Intent(""));
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(BatteryReceiver.STATUS_FULL), status.getValue());
        assertEquals(1, ShadowLog.getLogsForTag("EventRecorder").size());
    }
}
