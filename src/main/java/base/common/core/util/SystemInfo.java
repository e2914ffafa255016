/*
 * Needs ApiConfig.init first, since it reads the stored context. isUserPresent is true only when
 * the screen is interactive and the keyguard is not locked; either failing gives false.
 */
package base.common.core.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import app.ads.tip.util.ApiConfig;

/**
 * Device state checks.
 */
public class SystemInfo {

    /** The user is at the phone: screen on and not locked. */
    public static boolean isUserPresent() {
        Context context = ApiConfig.getContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return pm.isInteractive() && !km.isKeyguardLocked();
    }
}
