/*
 * Provides the shared startup flow for a splash screen. Subclasses supply the layout, container,
 * views, target activity classes and privacy dialog through abstract methods, and onCreate stores
 * the activity classes in AdActivityConfig before inflating the layout. When shouldShowSplash is
 * true, it also installs the privacy dialog and adds a WelcomeFragment, kept in splashFragment so
 * permission results can be forwarded to it. onDestroy releases the privacy mode held in
 * AdActivityConfig, and onPause and onResume schedule or cancel a shared finish task while the app
 * is in the background.
 */
package com.valmelor.android.wifimaster.splash;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmelor.android.base_api_keep.BaseApplication;

import app.ads.core.model.PrivacyModeInterface;
import app.ads.tip.config.StringDecoder;
import app.ads.tip.util.TaskScheduler;
import app.ad.config.AdActivityConfig;
import app.ads.core.module.welcome.fragment.IntentRouteFragment;
import app.ads.core.module.welcome.fragment.WelcomeFragment;

public abstract class BaseWelcomActivity extends AppCompatActivity {

    public IntentRouteFragment splashFragment;

    public static final String  SPLASH_TAG = StringDecoder.decode(new byte[]{},new byte[]{});

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The privacy mode and activity classes are set before super.onCreate, so they are in
        // place before the activity and any restored fragments are created.
        if (shouldShowSplash()) {
            AdActivityConfig.setPrivacyMode(createPrivacyDialog());
        }
        AdActivityConfig.setInterstitialActivity(getMainActivityClass());
        AdActivityConfig.setSplashActivity(getSecondActivityClass());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        // shouldShowSplash is called a second time here, so a subclass must return the same value
        // both times or the dialog and the fragment get out of step.
        if (shouldShowSplash()) {
            showFragment();
        }

    }




    @Override
    public void onDestroy() {
        // The privacy mode lives in global AdActivityConfig state, so it is released and cleared
        // here even when this activity did not set it.
        if (AdActivityConfig.getPrivacyMode() != null) {
            AdActivityConfig.getPrivacyMode().release();
            AdActivityConfig.setPrivacyMode(null);
        }
        super.onDestroy();
    }

    private void showFragment() {
        splashFragment = new WelcomeFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(getContainerId(), splashFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The commit goes through even after state has been saved, but the transaction can then be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        getSplashView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // splashFragment stays null when no splash was shown, so results then reach only the
        // default handling.
        if (splashFragment != null) {
            splashFragment.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BaseApplication.Companion.isInBackground()) {
            // When the app has gone to the background, the shared finish task runs after 10 * 1000
            // ms = 10 seconds unless onResume cancels it first.
            TaskScheduler.schedule(BaseApplication.finishActivitiesTask, 10 * 1000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (BaseApplication.Companion.isInBackground()) {
            TaskScheduler.cancel(BaseApplication.finishActivitiesTask);
        }
    }

    public abstract void initViews();

    public abstract boolean shouldShowSplash();

    public abstract Class<? extends AppCompatActivity> getSecondActivityClass();
    public abstract Class<? extends AppCompatActivity> getMainActivityClass();
    public abstract PrivacyModeInterface createPrivacyDialog();
    public abstract int getContainerId();
    public abstract int getLayoutId();
    public abstract View getSplashView();
}
