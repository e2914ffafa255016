/*
 * A startup step that initializes ActivityHolder's registry, ignoring the application and
 * dependency it is handed.
 */
package adsdk.core.ads;

import android.app.Application;

import app.core.ads.activity.ActivityHolder;
import app.core.ads.startup.StartupStep;

public class RegistryInitializer implements StartupStep {
    @Override
    public void initialize(Application application, StartupStep dependency) {
        ActivityHolder.Registry.initialize();
    }
}
