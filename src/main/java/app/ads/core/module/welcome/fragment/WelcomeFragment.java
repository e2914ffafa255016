package app.ads.core.module.welcome.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.valmelor.android.base_api_keep.BaseApplication;
import com.valmelor.android.base_api_keep.R;
import com.valmelor.android.base_api_keep.databinding.LayoutWelcomFragmentBinding;
import com.service.android.utils.CheckUtils;

import app.ad.config.AdActivityConfig;
import app.ads.core.model.AdInfo;
import app.config.ProtocolDialog;
import com.valmelor.android.policy.check.PolicyInitializer;
import com.valmelor.android.policy.check.ApkInstallChecker;
import com.valmelor.android.adconfig.ActivityHolder;
import adsdk.core.ads.Settings2.ApkInstallChecker.ProcessStarter;
import app.ads.tip.config.StringDecoder;
import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.TaskScheduler;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import adsdk.core.ads.ConfigManager;

public class WelcomeFragment extends IntentRouteFragment {

    public static final String PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public LayoutWelcomFragmentBinding binding;
    public  AdInfo adInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (LayoutWelcomFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.layout_welcom_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ApiConfig.getInstance().isFirstStart()) {
            adInfo = AdActivityConfig.getAdInfo();
            if (adInfo == null) {
                // 没有弹窗对象时直接跳转
                jumpToMain();
                return;
            }
            adInfo.showDialog(getChildFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}), new AdInfo.Callback() {
                @Override
                public void onConfirm() {
                    ProcessStarter.reportEvent(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adInfo.getAdInfo();
                    ApiConfig.getInstance().markAgreed();
                    suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
                    checkPermission();
                }

                @Override
                public void onDismiss() {
                    ProcessStarter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ProcessStarter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ProcessStarter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

            ProcessStarter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));

            ProcessStarter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            checkPermission();
        }
    }

    public void checkAndLoadAd() {
        if (ApkInstallChecker.shouldShow() || ApkInstallChecker.isInstalled()) {
            loadSplashAd();
        } else {
            jumpToMain();
        }
    }

    public void showSplash() {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix;
        if (!CheckUtils.check(ApiConfig.getContext()) && !ConfigManager.checkPassed) {
            url = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        new ApkInstallChecker().check(url, new ApkInstallChecker.Callback() {
            @Override
            public void onAllOpen() {
                PolicyInitializer.openMain(ApiConfig.getContext());
                PolicyInitializer.openExtra(ApiConfig.getContext());
                loadAdOnStart();

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                finishIfNeeded();
            }

            @Override
            public void onClose() {
                jumpToMain();

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onLimitOpen() {
                PolicyInitializer.openLimit(ApiConfig.getContext());
                proceedToAd();

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                finishIfNeeded();
            }

            @Override
            public void onPartOpen() {
                PolicyInitializer.openMain(ApiConfig.getContext());
                loadAdOnStart();

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                finishIfNeeded();
            }
        });
    }

    private void checkPermission() {
        boolean tipClosed = ApiConfig.getInstance().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (ContextCompat.checkSelfPermission(getActivity(), StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED && !tipClosed && getActivity().getPackageName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ProtocolDialog dialog = new ProtocolDialog(requireActivity(), R.style.dialog_style);
            dialog.show();
            dialog.setCallback(new ProtocolDialog.ActivityHolder() {
                @Override
                public void onCancel() {
                    showSplash();
                    ApiConfig.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }

                @Override
                public void onAgree() {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{},
                            100);
                }
            });
        } else {
            showSplash();
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            ApiConfig.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            showSplash();
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ApiConfig.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        }
    }

    private void loadAdOnStart() {
        checkAndLoadAd();
    }

    private void proceedToAd() {
        checkAndLoadAd();
    }

    public void loadSplashAd() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ProcessStarter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (ActivityHolder.getInstance().getSplashIds() == null || ActivityHolder.getInstance().getSplashIds()
                    .size() == 0) {
                jumpToMain();
                ProcessStarter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProcessStarter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jumpToMain();
            return;
        }
        ProcessStarter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        new SplashAdLoader().show((AppCompatActivity) getActivity(), binding.adContenaer, this::jumpToMain);
    }

    @Override
    public void onPermissionGranted() {
        checkAndLoadAd();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void jumpToMain() {
        super.jumpToMain();
    }

    private void finishIfNeeded() {
        if (BaseApplication.Companion.isEnabled()) {
            TaskScheduler.execute(BaseApplication.finishActivitiesTask);
        }
    }
}
