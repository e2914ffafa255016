/*
 * Shows the welcome screen. On first start it asks the configured privacy mode to show its dialog,
 * and only a confirm starts the remote bootstrap and the ad SDK and records agreement. Confirming,
 * or any later start, runs onDismiss, which goes through checkPermission(false): once permissions
 * are held it shows a splash ad and then routes to the intent's destination through the base
 * class. Dismissing the dialog reports an event and finishes the activity, and a first start with
 * no privacy mode configured routes at once without an ad.
 */
package adsdk.core.ads;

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

import app.ads.tip.config.StringDecoder;
import app.ad.config.AdActivityConfig;
import app.ads.core.model.PrivacyModeInterface;
import com.valmelor.android.adconfig.AdConfig;
import app.ads.tip.util.ApiConfig;
import app.ads.core.module.welcome.fragment.IntentRouteFragment;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import app.core.ads.splash.app.PermissionHelper;
import app.config.remote.Bootstrap;
import adsdk.core.ads.Settings2.ApkInstallChecker.EventReporter;

public class PrivacySplashFragment extends IntentRouteFragment {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set in onCreateView, and showSplashAd reads its ad container, so the ad path must not run
     * before the view exists.
     */
    public LayoutWelcomFragmentBinding binding;
    /**
     * Only assigned on first start; the confirm callback reads it back through privacyModeOf.
     */
    public PrivacyModeInterface privacyMode;
    /**
     * Holds the last choice given to checkPermission, so a permission grant that arrives later
     * repeats the same choice.
     */
    public boolean isRoute = true;

    /**
     * Below Android M there are no runtime permissions, so it goes on at once; otherwise it goes
     * on only when PermissionHelper reports them held, and when they are missing nothing happens
     * until onPermissionGranted.
     */
    private void checkPermission(boolean isRoute) {
        this.isRoute = isRoute;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadAd(isRoute);
            return;
        }
        if (PermissionHelper.hasPermissions(getActivity())) {
            loadAd(isRoute);
        }
    }

    /**
     * true skips the ad and routes directly; false shows the splash ad, which routes when it ends.
     */
    private void loadAd(boolean isRoute) {
        if (isRoute) {
            routeFromIntent();
        } else {
            showSplashAd();
        }
    }

    /**
     * Static accessor that the anonymous dialog callback uses to reach this fragment's
     * privacyMode.
     */
    public static PrivacyModeInterface privacyModeOf(PrivacySplashFragment fragment) {
        return fragment.privacyMode;
    }

    @Override
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        // Uses the stored choice because the grant comes back asynchronously, after
        // checkPermission has already returned.
        loadAd(isRoute);
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_welcom_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first start shows the privacy dialog; later starts jump straight to the
        // permission and ad step through onDismiss.
        if (ApiConfig.getInstance().isFirstStart()) {
            privacyMode = AdActivityConfig.getPrivacyMode();
            if (privacyMode != null) {
                privacyMode.showDialog(getChildFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}), new PrivacyModeInterface.Callback() {
                    @Override
                    public void onConfirm() {
                        // The remote config and the ad SDK are started only here, after the user
                        // confirms; later starts do not start them in this class.
                        Bootstrap.init(ApiConfig.getContext());
                        Bootstrap.startAdSdk(ApiConfig.getContext());
                        privacyModeOf(PrivacySplashFragment.this).agree();
                        ApiConfig.getInstance().markAgreed();
                        // Qualified with the fragment so the fragment's onDismiss runs (permission
                        // check, then splash ad) rather than the callback's own onDismiss, which
                        // would finish the activity.
                        PrivacySplashFragment.this.onDismiss();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void onDismiss() {
                        EventReporter.onEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The fragment may already be detached when the user declines, so a null
                        // activity is skipped.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                EventReporter.onEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                routeFromIntent();
            }
        } else {
            onDismiss();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 显示闪屏广告
     */
    public void showSplashAd() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {

            // A null or empty splash ID list, or any exception while reading it, skips the ad and
            // routes straight to the destination.
            if (AdConfig.getInstance().getSplashIds() == null || AdConfig.getInstance().getSplashIds().size() == 0) {
                goToMain();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            goToMain();
            return;
        }
        // The loader's completion callback routes onward, so goToMain runs once the ad ends; the
        // cast requires the host to be an AppCompatActivity.
        new SplashAdLoader().show((AppCompatActivity) getActivity(), binding.adContenaer, () -> goToMain());
    }

    @Override
    public void routeFromIntent() {
        super.routeFromIntent();
    }

    public void goToMain() {
        routeFromIntent();
    }

    /**
     * Entry point after the privacy step; false selects the splash ad path once permissions are
     * held.
     */
    public void onDismiss() {
        checkPermission(false);
    }
}
