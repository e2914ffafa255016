/*
 * Tests the device manufacturer reported by Build against fixed brand names, lowercasing it before
 * each comparison.
 */
package app.config;

import android.os.Build;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class DeviceBrand {
    public static final String BRAND_PRIMARY = "";
    public static final String BRAND_SAMSUNG = "samsung";
    public static final String BRAND_SECONDARY = "";

    public static boolean isPrimaryBrand() {
        // Locale.ENGLISH keeps the lowercasing the same whatever locale the device uses.
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("");
    }

    public static boolean isSecondaryBrand() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("");
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals(BRAND_SAMSUNG);
    }
}
