/*
 * Thin wrapper: postDelayed hands the runnable and its delay in milliseconds to TaskScheduler, and
 * remove asks TaskScheduler to cancel that runnable.
 */
package base.common.core.util;

import app.ads.tip.util.TaskScheduler;

/**
 * Posts runnables on the main looper, through the app's task runner.
 */
public class HandlerUtils {

    public static void postDelayed(Runnable runnable, int delayMillis) {
        TaskScheduler.schedule(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        TaskScheduler.cancel(runnable);
    }
}
