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
import app.ads.core.model.AdInfo;
import com.valmelor.android.adconfig.ActivityHolder;
import app.ads.tip.util.ApiConfig;
import app.ads.core.module.welcome.fragment.IntentRouteFragment;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import app.core.ads.splash.app.PermissionHelper;
import app.config.remote.Bootstrap;
import adsdk.core.ads.Settings2.ApkInstallChecker.ProcessStarter;

public class Settings2Fragment extends IntentRouteFragment {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public LayoutWelcomFragmentBinding binding;
    public AdInfo adInfo;
    public boolean allowed = true;

    private void checkPermission(boolean isRoute) {
        this.allowed = isRoute;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadAd(isRoute);
            return;
        }
        if (PermissionHelper.hasPermissions(getActivity())) {
            loadAd(isRoute);
        }
    }

    private void loadAd(boolean isRoute) {
        if (isRoute) {
            routeFromIntent();
        } else {
            showSplashAd();
        }
    }

    public static AdInfo adInfoOf(Settings2Fragment settings) {
        return settings.adInfo;
    }

    @Override
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
        loadAd(allowed);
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
        if (ApiConfig.getInstance().isFirstStart()) {
            adInfo = AdActivityConfig.getAdInfo();
            if (adInfo != null) {
                adInfo.showDialog(getChildFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}), new AdInfo.Callback() {
                    @Override
                    public void onConfirm() {
                        Bootstrap.init(ApiConfig.getContext());
                        Bootstrap.setAdInfo(ApiConfig.getContext());
                        adInfoOf(Settings2Fragment.this).getAdInfo();
                        ApiConfig.getInstance().markAgreed();
                        Settings2Fragment.this.onDismiss();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public void onDismiss() {
                        ProcessStarter.start(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                ProcessStarter.start(StringDecoder.decode(new byte[]{}, new byte[]{}));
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

            if (ActivityHolder.getInstance().getSplashIds() == null || ActivityHolder.getInstance().getSplashIds().size() == 0) {
                goToMain();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            goToMain();
            return;
        }
        new SplashAdLoader().show((AppCompatActivity) getActivity(), binding.adContenaer, () -> goToMain());
    }

    @Override
    public void routeFromIntent() {
        super.routeFromIntent();
    }

    public void goToMain() {
        routeFromIntent();
    }

    public void onDismiss() {
        checkPermission(false);
    }
}
