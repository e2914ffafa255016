/*
 * A startup step that hands the Application to ToolboxSetup.setup and then makes two
 * StringDecoder.decode calls whose results are discarded.
 */
package adsdk.core.ads;

import android.app.Application;

import app.ads.tip.config.StringDecoder;

import app.core.ads.startup.StartupStep;

import app.toolbox.init.ToolboxSetup;

public class ServiceInitializer implements StartupStep {
    public static final String tag = "";

    @Override
    public void initialize(Application application, StartupStep dependency) {
        // The dependency argument is never read, so passing null, as AppInitializer does, is
        // accepted.
        ToolboxSetup.setup(application);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
