package com.valmelor.android.common;

import android.text.TextUtils;

import org.tinylog.Logger;

/** The install type the application starts with; the splash screens check it. */
public final class ApkInstallChecker {

    private static String installType = "";

    private ApkInstallChecker() {
    }

    public static void init(String type) {
        installType = type;
    }

    /** Whether the application set its install type when it started. */
    public static boolean check() {
        Logger.tag("ApkInstallChecker").debug("install type " + installType);
        return !TextUtils.isEmpty(installType);
    }
}
