/*
 * Checks the splash permissions and asks for missing ones in the same call.
 */
package app.core.ads.splash.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The permissions the splash screens start with. When one is missing it is asked for, and the
 * answer comes back through the activity's onRequestPermissionsResult.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 100;
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private PermissionHelper() {
    }

    /**
     * At the first missing permission it requests the whole list with REQUEST_CODE and returns
     * false, so the caller must wait for the result instead of going on; true means every one is
     * already held.
     */
    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
