package app.ads.tip.util.ads;

/**
 * Build values the network headers carry: run mode and the app's version (the manifest's versionName).
 */
public class AppBuildConfig {

    public static boolean IS_DEBUG = false;

    public static String VERSION = "1.1.5";
}
