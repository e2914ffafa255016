/*
 * Base for splash fragments that end the start by opening one activity and finishing the host, so
 * Back does not return to the splash. Permission results enter at handlePermissionsResult and
 * reach the onPermissionGranted hook that subclasses override. routeFromIntent opens the page
 * named in the OpenApi extra when Bootstrap's map has it, else the activity from
 * AdActivityConfig.getInterstitialActivity.
 */
package app.ads.core.module.welcome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ad.config.AdActivityConfig;
import app.config.remote.Bootstrap;

/**
 * The base of the splash fragments: takes the activity's permission results and routes the start
 * on, to the page that the intent's OpenApi "outpage:&lt;name&gt;" names, else to the main screen.
 */
public abstract class IntentRouteFragment extends Fragment {

    /** What the hosting activity calls with its permission results. */
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        onPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The start goes on whatever the answer is. */
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not compared, so a result from any request reaches onPermissionGranted.
        onPermissionGranted();
    }

    public void onPermissionGranted() {
    }

    public void routeFromIntent() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String openApi = activity.getIntent().getStringExtra("OpenApi");
        if (!TextUtils.isEmpty(openApi) && openApi.startsWith("outpage:")) {
            // Example: "outpage:settings" splits into ["outpage", "settings"] and "settings" is
            // looked up; "outpage:" alone gives one element because split drops trailing empties,
            // so it falls through to the default.
            String[] inners = openApi.split(":");
            if (inners.length > 1 && !TextUtils.isEmpty(inners[1])) {
                Class<?> page = Bootstrap.getActivityMap().get(inners[1]);
                if (page != null) {
                    activity.startActivity(new Intent(activity, page));
                    activity.finish();
                    return;
                }
            }
        }
        activity.startActivity(new Intent(activity, AdActivityConfig.getInterstitialActivity()));
        activity.finish();
    }

    public void jumpToMain() {
        routeFromIntent();
    }
}
