/*
 * Fixed build details: package name, build type, flavor, version name and code, and a disabled
 * debug switch.
 */
package app.ads.tip.config;

public final class AdConstants {
  public static final String packageName = "com.valmelor.android.base_api_keep";

  public static final String buildType = "release";
  public static final String flavor = "";

  public static final String versionName = "1.0";

  public static final boolean debugEnabled = false;
  public static final int versionCode = 1;
}
