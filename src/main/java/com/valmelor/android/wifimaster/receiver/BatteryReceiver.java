/*
 * Listens for three broadcast actions, each named by a string from StringDecoder, and turns each
 * into an integer status posted on a LiveDataBus channel. register builds a new receiver with an
 * IntentFilter for the three actions and registers it on the given context. onReceive compares the
 * incoming action with decoded strings in order. The first two matches record an event through
 * EventRecorder before posting STATUS_FULL or STATUS_CHARGING, and the third posts STATUS_LOW
 * without recording.
 */
package com.valmelor.android.wifimaster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ads.tip.config.StringDecoder;
import app.ads.tip.core.report.EventRecorder;
import app.ads.tip.util.bus.LiveDataBus;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * Each call creates and registers a separate receiver that is not kept or unregistered here,
     * so two calls deliver each broadcast to two receivers and post each status twice.
     */
    public static void register(Context context) {
        try {
                // 注册电池广播
                BatteryReceiver batteryReceiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // SYSTEM_HIGH_PRIORITY places this receiver ahead of lower-priority receivers when
                // these actions arrive as ordered broadcasts.
                filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                context.registerReceiver(batteryReceiver, filter);

            } catch (Exception e) {
            // A failure while building or registering the filter is only printed, so the caller
            // gets no sign that registration did not happen.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The branches are tested in order and at most one runs; an action matching none of them
        // is ignored.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
            EventRecorder.instance.record(StringDecoder.decode(new byte[]{}, new byte[]{}));
          LiveDataBus.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),Integer.class).setValue(STATUS_FULL);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
            EventRecorder.instance.record(StringDecoder.decode(new byte[]{}, new byte[]{}));
          LiveDataBus.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),Integer.class).setValue(STATUS_CHARGING);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
          LiveDataBus.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}),Integer.class).setValue(STATUS_LOW);
        }
    }

    /**
     * The statuses are distinct bit flags (1, 2, 4), though each post carries only one of them.
     */
    public static final int STATUS_FULL = 0x1;


    public static final int STATUS_CHARGING = 0x2;

    public static final int STATUS_LOW = 0x4;


}
