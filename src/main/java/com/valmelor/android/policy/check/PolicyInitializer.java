/*
 * Holds three process-wide flags that only ever go from false to true here. Each open method sets
 * one flag and ignores its context. PolicyChecker's static getters read the flags, and nothing
 * here resets them.
 */
package com.valmelor.android.policy.check;

import android.content.Context;

/** Opens the levels that the backend's policy allows; PolicyChecker tells which are open. */
public final class PolicyInitializer {

    static boolean mainOpen;
    static boolean extraOpen;
    static boolean limitOpen;

    private PolicyInitializer() {
    }

    public static void openMain(Context context) {
        mainOpen = true;
    }

    public static void openExtra(Context context) {
        extraOpen = true;
    }

    public static void openLimit(Context context) {
        limitOpen = true;
    }
}
