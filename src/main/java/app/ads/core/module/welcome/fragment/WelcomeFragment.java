/*
 * Runs the welcome screen's startup flow. On first start it shows a privacy dialog: confirming
 * records agreement and moves to the permission check, and dismissing closes the host activity. On
 * later starts it goes straight to the permission check. Every path of that check ends in
 * showSplash, which sends PolicyChecker a URL built from the suffix field. Depending on the policy
 * result, it either opens features and tries a splash ad through checkAndLoadAd, or jumps to the
 * main screen. The suffix is assigned on both onViewCreated branches before checkPermission runs,
 * so showSplash reads the value chosen for that start.
 */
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
import app.ads.core.model.PrivacyModeInterface;
import app.config.ProtocolDialog;
import com.valmelor.android.policy.check.PolicyInitializer;
import com.valmelor.android.policy.check.PolicyChecker;
import com.valmelor.android.adconfig.AdConfig;
import adsdk.core.ads.Settings2.ApkInstallChecker.EventReporter;
import app.ads.tip.config.StringDecoder;
import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.TaskScheduler;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import app.core.ads.splash.app.PermissionHelper;
import adsdk.core.ads.ConfigManager;

public class WelcomeFragment extends IntentRouteFragment {

    public static final String PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Reassigned before checkPermission on both onViewCreated branches, so showSplash never builds
     * its URL from this initial value.
     */
    public String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Assigned in onCreateView; loadSplashAd reads its ad container, so ads can only load after
     * the view has been created.
     */
    public LayoutWelcomFragmentBinding binding;
    public  PrivacyModeInterface privacyMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_welcom_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ApiConfig.getInstance().isFirstStart()) {
            // Kept in a field because the confirm callback calls agree on this same object later.
            privacyMode = AdActivityConfig.getPrivacyMode();
            if (privacyMode == null) {
                // 没有弹窗对象时直接跳转
                jumpToMain();
                return;
            }
            privacyMode.showDialog(getChildFragmentManager(), StringDecoder.decode(new byte[]{}, new byte[]{}), new PrivacyModeInterface.Callback() {
                @Override
                public void onConfirm() {
                    EventReporter.reportEvent(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Agreement is recorded on the privacy object and in ApiConfig before the
                    // permission step starts.
                    privacyMode.agree();
                    ApiConfig.getInstance().markAgreed();
                    suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
                    checkPermission();
                }

                @Override
                public void onDismiss() {
                    EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The activity can be null if the fragment was detached before the dialog was
                    // dismissed.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

            EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));

            EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            checkPermission();
        }
    }

    public void checkAndLoadAd() {
        // Either policy flag is enough to try the splash ad; with neither set, the user goes
        // straight to the main screen.
        if (PolicyChecker.isMainOpen() || PolicyChecker.isExtraOrLimitOpen()) {
            loadSplashAd();
        } else {
            jumpToMain();
        }
    }

    public void showSplash() {
        // The URL carries the suffix chosen in onViewCreated. If CheckUtils.check fails and
        // ConfigManager.checkPassed is false, the whole URL is replaced and the suffix is dropped.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix;
        if (!CheckUtils.check(ApiConfig.getContext()) && !ConfigManager.checkPassed) {
            url = StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // onAllOpen opens both main and extra, onPartOpen opens only main, and onLimitOpen opens
        // limit. Those three then run checkAndLoadAd and finishIfNeeded, while onClose only jumps
        // to main.
        new PolicyChecker().check(url, new PolicyChecker.Callback() {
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
        // This flag is stored as true when the dialog is cancelled or when a permission result
        // arrives, so once set the protocol dialog is skipped from then on.
        boolean tipClosed = ApiConfig.getInstance().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // The dialog appears only when the permission is missing, the flag is false and the
        // package name matches the decoded value; otherwise showSplash runs at once. getActivity
        // is dereferenced here without a null check.
        if (ContextCompat.checkSelfPermission(getActivity(), StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED && !tipClosed && getActivity().getPackageName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ProtocolDialog dialog = new ProtocolDialog(requireActivity(), R.style.dialog_style);
            dialog.show();
            dialog.setCallback(new ProtocolDialog.Callback() {
                @Override
                public void onCancel() {
                    showSplash();
                    ApiConfig.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }

                @Override
                public void onAgree() {
                    // No splash is shown here; the flow continues when the system delivers the
                    // result to onPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{},
                            PermissionHelper.REQUEST_CODE);
                }
            });
        } else {
            showSplash();
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // The prompt flag is set whatever the user chose, and showSplash runs for both grant
            // and denial; only a granted first result also stores the second flag.
            ApiConfig.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            showSplash();
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ApiConfig.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        }
    }

    /**
     * This and proceedToAd both delegate to checkAndLoadAd, so the policy callbacks share one ad
     * decision.
     */
    private void loadAdOnStart() {
        checkAndLoadAd();
    }

    private void proceedToAd() {
        checkAndLoadAd();
    }

    public void loadSplashAd() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // A null or empty splash id list sends the user to main without creating a loader; any
            // exception from AdConfig takes the same exit after logging.
            if (AdConfig.getInstance().getSplashIds() == null || AdConfig.getInstance().getSplashIds()
                    .size() == 0) {
                jumpToMain();
                EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jumpToMain();
            return;
        }
        EventReporter.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // jumpToMain is passed as the loader's completion action, so the user reaches main once
        // the splash ad finishes. The cast requires the host to be an AppCompatActivity.
        new SplashAdLoader().show((AppCompatActivity) getActivity(), binding.adContenaer, this::jumpToMain);
    }

    @Override
    public void onPermissionGranted() {
        // This path goes straight to checkAndLoadAd and skips the policy request made in
        // showSplash.
        checkAndLoadAd();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void jumpToMain() {
        super.jumpToMain();
    }

    private void finishIfNeeded() {
        // The finish-activities task is scheduled only after privacy has been agreed.
        if (BaseApplication.Companion.isPrivacyAgreed()) {
            TaskScheduler.execute(BaseApplication.finishActivitiesTask);
        }
    }
}
