/*
 * Runs the app's startup steps from one static entry point, calling ServiceInitializer and then
 * RegistryInitializer, each given the Application and no dependency.
 */
package adsdk.core.ads;

import android.app.Application;

import app.ads.tip.config.StringDecoder;

public class AppInitializer {
    public static final String tag = "";

    // Runs each startup step in order.
    public static void initialize(Application application) {
        new ServiceInitializer().initialize(application, null);
        new adsdk.core.ads.ServiceInitializer().initialize(application, null);
        new RegistryInitializer().initialize(application, null);
    }
}
