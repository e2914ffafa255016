/*
 * Writes each event string as an info log line under the tag EventRecorder, through one shared
 * instance.
 */
package app.ads.tip.core.report;

import android.util.Log;

/**
 * Records app events in the log.
 */
public class EventRecorder {

    public static final EventRecorder instance = new EventRecorder();

    private static final String TAG = "EventRecorder";

    public void record(String event) {
        Log.i(TAG, event);
    }
}
