package com.valmelor.android.common.version.info;

/** The app's version, as the manifest gives it. */
public final class BuildConfig {

    public static final String VERSION_NAME = "1.1.5";

    private BuildConfig() {
    }
}
