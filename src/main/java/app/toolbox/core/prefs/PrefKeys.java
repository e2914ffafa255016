/*
 * Holds the key strings for the privacy and first-launch flags.
 */
package app.toolbox.core.prefs;

import org.jetbrains.annotations.NotNull;

public final class PrefKeys {
    @NotNull
    public static final String privacyKey = "isPrivacy";
    @NotNull
    public static final String firstLaunchKey = "isFirst";
}
