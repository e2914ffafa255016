/*
 * The splash screen's fragment: it gets consent on the first start, shows a splash ad when ids are
 * configured, then routes on. finishSetup runs checkAndRoute with false, leading to showAd;
 * proceed runs it with true, leading to routeFromIntent. The step is saved in isRoute before
 * permissions are checked, so an answered permission request resumes that same step through
 * onPermissionGranted.
 */
package app.core.sdk.config.ad.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valmelor.android.base_api_keep.R;
import com.valmelor.android.base_api_keep.databinding.LayoutWelcomFragmentBinding;

import app.ad.config.AdActivityConfig;
import com.valmelor.android.adconfig.AdConfig;
import app.ads.tip.config.StringDecoder;
import app.core.sdk.config.remote.ConfigReporter;
import app.core.ads.splash.app.PermissionHelper;
import app.ads.core.model.PrivacyModeInterface;
import app.ads.tip.util.ApiConfig;
import app.ads.core.module.welcome.fragment.IntentRouteFragment;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import adsdk.core.ads.Settings2.ApkInstallChecker.EventReporter;

/**
 * Welcome Fragment
 */
public class SplashWelcomeFragment extends IntentRouteFragment {
    public static final String DECODED_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * True until checkAndRoute sets it, so a permission result arriving before that routes
     * straight on.
     */
    public boolean isRoute = true;
    public LayoutWelcomFragmentBinding binding;
    /**
     * Kept in a field so the confirm callback calls agree on the same dialog.
     */
    public PrivacyModeInterface privacyMode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_welcom_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ApiConfig.getInstance().isFirstStart()) {
            privacyMode = AdActivityConfig.getPrivacyMode();
            // Without a dialog the start routes at once, skipping both the ad and the permission
            // check, and isFirst stays true.
            if (privacyMode == null) {
                routeFromIntent();
                return;
            }
            privacyMode.showDialog(getChildFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}), new PrivacyModeInterface.Callback() {
                @Override
                public void onConfirm() {
                    ConfigReporter.logKey(ApiConfig.getInstance());
                    privacyMode.agree();
                    // Storing isFirst as false makes the next start skip the dialog and go
                    // straight to finishSetup.
                    ApiConfig.getInstance().markAgreed();
                    finishSetup();
                }

                @Override
                public void onDismiss() {
                    EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getActivity() != null) {
                        // Dismissing closes the activity, so the start does not go on.
                        getActivity().finish();
                    }
                }
            });
            EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            finishSetup();
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        route(isRoute);
    }

    public void finishSetup() {
        checkAndRoute(false);
    }

    public void showAd() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // Nothing to show: continue with the normal flow
            if (AdConfig.getInstance().getSplashIds() == null || AdConfig.getInstance().getSplashIds().size() == 0) {
                proceed();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error reading the ids counts as no ids, so the start is not held up.
            proceed();
            return;
        }
        // The host must be an AppCompatActivity or the cast throws; the lambda given to the loader
        // calls proceed.
        new SplashAdLoader().show((AppCompatActivity) getActivity(), binding.adContenaer, () -> proceed());
    }

    @Override
    public void routeFromIntent() {
        super.routeFromIntent();
    }

    private void route(boolean isRoute) {
        if (isRoute) {
            routeFromIntent();
        } else {
            showAd();
        }
    }

    public void proceed() {
        checkAndRoute(true);
    }

    private void checkAndRoute(boolean isRoute) {
        this.isRoute = isRoute;
        // Before API 23 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            route(isRoute);
        } else if (PermissionHelper.hasPermissions(getActivity())) {
            route(isRoute);
        }
    }
}
