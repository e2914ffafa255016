/*
 * Starts the background listeners once per process. The first call sets the flag, registers the
 * action, package-state and battery receivers, initializes LifecycleHolder, registers the
 * TimeReceiver singleton and starts its task, and then reads the turn-time gap and the timer
 * state. Every later call only logs and returns.
 */
package adsdk.core.ads.impl.manager;

import android.content.Context;

import com.valmelor.android.base_api_net.utils.MLog;
import com.valmelor.android.wifimaster.action.TimeReceiver;
import com.valmelor.android.wifimaster.receiver.ActionReceiver;
import com.valmelor.android.wifimaster.receiver.BatteryReceiver;
import com.valmelor.android.wifimaster.receiver.PackageStateReceiver;

import adsdk.core.ads.LifecycleHolder;
import adsdk.core.ads.impl.timing.TurnTimeChecker;
import app.ads.tip.config.StringDecoder;

public class ReceiverInitializer {

    /**
     * Plain static set before any registration, so if a registration throws, later calls still
     * return early and the remaining steps are not retried.
     */
    public static boolean initialized = false;

    public static void init(Context context) {
        MLog.e(StringDecoder.decode(new byte[]{}, new byte[]{}) + initialized + "  " + context);
        if (initialized) {
            return;
        }

        initialized = true;

        ActionReceiver.register(context);

        // Runs between the action receiver and the package-state receiver, so those registrations
        // happen in this order on the first call.
        LifecycleHolder.init(context);

        /**
         * start receiver to listen package state
         */
        PackageStateReceiver.register(context);

        /**
         * start receiver to listen battery state
         */
        BatteryReceiver.register(context);

        // The same singleton that is registered also starts the task, so there is one receiver for
        // both steps.
        TimeReceiver receiver = TimeReceiver.Companion.getInstance();
        //注册定时器广播接收者
        receiver.register(context);
        //启动定时器任务
        receiver.startTask(context);

        // Both results are discarded; the calls are made only for what they do inside.
        TurnTimeChecker.getTurnTimeGap();
        TimerManager.INSTANCE.isTimerCanshow();
        MLog.e(StringDecoder.decode(new byte[]{}, new byte[]{}));

    }
}
