/*
 * A static-only holder whose check(context) answers with ApkInstallChecker.check(); the private
 * constructor keeps it from being instantiated.
 */
package com.service.android.utils;

import android.content.Context;

import com.valmelor.android.common.ApkInstallChecker;

/** The start's install check, as the splash asks it. */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean check(Context context) {
        return ApkInstallChecker.check();
    }
}
