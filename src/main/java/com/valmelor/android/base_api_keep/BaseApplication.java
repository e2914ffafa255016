/*
 * Subclasses supply initFactory(); onCreate sets up ApiConfig, starts tracking activities and the
 * pause and resume state, runs initFactory(), then starts the timer, receivers and handler in a
 * fixed order. The static activity list and inBackground flag are shared with finishActivitiesTask
 * and AppState, which read them from outside; the lifecycle callbacks keep them current.
 */
package com.valmelor.android.base_api_keep;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmelor.android.wifimaster.live.TimeReceiver;
import com.valmelor.android.wifimaster.receiver.BatteryReceiver;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.ads.impl.manager.TipLifecycleCallbacks;
import app.ads.tip.util.ApiConfig;
import app.usage.timer.UsageTimer;
import unnamed.ScreenStateHandler;

/**
 * The app's base: keeps the application context and the app's activities, knows when the app has
 * gone to the background, hands the start to the subclass's initFactory(), then starts the usage timer
 * and the app's receivers and handlers.
 */
public abstract class BaseApplication extends Application {

    public static final AppState Companion = new AppState();

    /**
     * Holds each activity from its creation until its destruction, in creation order; finished but
     * not yet destroyed activities stay in it.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static boolean inBackground;

    /** Finishes the app's activities, if the app is still in the background when it runs. */
    public static final Runnable finishActivitiesTask = () -> {
        if (inBackground) {
            // Loops over a copy so that removals from the list while the loop runs cannot break
            // the iteration.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        }
    };

    public abstract void initFactory();

    @Override
    public void onCreate() {
        super.onCreate();
        ApiConfig.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPostResumed(@NonNull Activity activity) {
                // Cleared only after a resume completes, so the flag stays true between one
                // activity's pause and the next one's resume, e.g. during a switch between two of
                // the app's activities.
                inBackground = false;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                inBackground = true;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                activities.remove(activity);
            }
        });
        // Runs between ApiConfig setup and the services below, so the subclass sees ApiConfig
        // ready and its own setup is done before they start.
        initFactory();
        UsageTimer.startTiming();
        BatteryReceiver.register(this);
        TimeReceiver receiver = TimeReceiver.Companion.getInstance();
        receiver.register(this);
        receiver.startTask(this);
        // Registered after the first callbacks, so for each lifecycle event those run before
        // TipLifecycleCallbacks.
        registerActivityLifecycleCallbacks(new TipLifecycleCallbacks());
        // Posts message 1002 to a ScreenStateHandler on the main looper; the handler receives it
        // once the main thread's queue reaches it.
        new ScreenStateHandler(Looper.getMainLooper(), this).sendEmptyMessage(1002);
    }

    public static final class AppState {

        /** Whether the user has agreed to the privacy terms. */
        public boolean isPrivacyAgreed() {
            // Agreement is read as no longer being the first start, as ApiConfig reports it.
            return !ApiConfig.getInstance().isFirstStart();
        }

        /**
         * True from the moment an activity of the app pauses until one has resumed again: the app
         * is leaving or has left the screen.
         */
        public boolean isInBackground() {
            return inBackground;
        }
    }
}
