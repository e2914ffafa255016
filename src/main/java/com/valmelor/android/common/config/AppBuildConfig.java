/*
 * Every field is static, and constructing an instance only copies its arguments into them; until
 * that happens the strings are empty and IS_DEBUG is false, and a second construction overwrites
 * all seven.
 */
package com.valmelor.android.common.config;

/** The app's build config, set once by the application when it starts. */
public class AppBuildConfig {

    public static String CLIENT_ID = "";
    public static String CLIENT_KEY = "";
    public static String CLIENT_SECRET = "";
    public static String SECRET_KEY = "";
    public static boolean IS_DEBUG;
    public static String VERSION = "";
    /** The splash ad's code id. */
    public static String adCodeId = "";

    public AppBuildConfig(String clientId, String clientKey, String clientSecret, String secretKey,
                          boolean isDebug, String version, String adCodeId) {
        CLIENT_ID = clientId;
        CLIENT_KEY = clientKey;
        CLIENT_SECRET = clientSecret;
        SECRET_KEY = secretKey;
        IS_DEBUG = isDebug;
        VERSION = version;
        AppBuildConfig.adCodeId = adCodeId;
    }
}
