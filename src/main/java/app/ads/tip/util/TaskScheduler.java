/*
 * Runs background tasks one at a time on a shared worker thread, and posts delayed tasks to the
 * main thread, where cancel can withdraw them before they run.
 */
package app.ads.tip.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's task runner: execute() on one background thread, schedule()/cancel() on the main looper.
 */
public class TaskScheduler {

    /**
     * With one thread, queued tasks run in submission order and never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void schedule(Runnable task, long delayMs) {
        mainHandler.postDelayed(task, delayMs);
    }

    public static void cancel(Runnable task) {
        // Only drops pending posts of this exact Runnable instance, so pass the one given to
        // schedule.
        mainHandler.removeCallbacks(task);
    }
}
