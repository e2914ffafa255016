/*
 * Reads the Android ID and the http.agent system property; each getter returns an empty string
 * instead of null, so callers can put the values into headers without null checks.
 */
package app.ads.tip.device.app;

import android.content.Context;
import android.provider.Settings;

/**
 * Device values the network headers carry.
 */
public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** No OAID provider is part of this app, so there is none to give. */
    public static String getOaid() {
        return "";
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
