/*
 * Only logs each received broadcast's action under the tag SelfBroadcastReceiver; String.valueOf
 * turns a missing action into the text null instead of failing.
 */
package com.service.android.rf.selfBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the app's own broadcasts (ScreenStateHandler's user present).
 */
public class SelfBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SelfBroadcastReceiver", String.valueOf(intent.getAction()));
    }
}
