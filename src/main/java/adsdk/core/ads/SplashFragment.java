/*
 * A welcome screen without the privacy step. When the view is created it runs
 * ApkInstallChecker.check and then, if runtime permissions are held or the device is below Android
 * M, shows a splash ad in the binding's container and routes to the intent's destination when the
 * ad ends. If permissions are missing it waits for onPermissionGranted, which makes the same ad
 * request.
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
import com.valmelor.android.common.ApkInstallChecker;
import app.ads.core.module.welcome.fragment.IntentRouteFragment;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import app.core.ads.splash.app.PermissionHelper;

public class SplashFragment extends IntentRouteFragment {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Inflated in onCreateView; requestAd reads its ad container, so requestAd must not run before
     * the view exists.
     */
    public LayoutWelcomFragmentBinding binding;

    /**
     * When permissions are missing on Android M or later nothing is requested here, and the grant
     * callback takes over.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestAd();
            return;
        }
        if (PermissionHelper.hasPermissions(getActivity())) {
            requestAd();
        }
    }

    @Override
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        requestAd();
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
        // Runs on every view creation, before the permission check.
        ApkInstallChecker.check();
        checkPermission();

    }


    /**
     * 真正进入到界面中
     */
    public void routeOnIntent() {
        // Used as the splash loader's completion callback, so routing happens only after the ad
        // ends.
        routeFromIntent();
    }

    /**
     * 进行广告初始化
     */
    public void requestAd() {
        // Unlike PrivacySplashFragment.showSplashAd, no splash ID check happens first; the loader
        // is always asked, and its completion callback routes onward.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        //请求广告
        new SplashAdLoader().show((AppCompatActivity) getActivity(), binding.adContenaer, () -> routeOnIntent());
    }

    @Override
    public void routeFromIntent() {
        super.routeFromIntent();
    }
}
