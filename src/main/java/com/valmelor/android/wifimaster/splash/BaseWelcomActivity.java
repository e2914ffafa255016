package com.valmelor.android.wifimaster.splash;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmelor.android.base_api_keep.BaseApplication;

import app.ads.tip.ad.AdInfo;
import app.ads.tip.config.StringDecoder;
import app.ads.tip.util.TaskScheduler;
import app.ads.tip.nav.ActivityHolder;
import ad.splash.IntentRouteFragment;
import app.ads.tip.core.ui.splash.WelcomeFragment;

public abstract class BaseWelcomActivity extends AppCompatActivity {

    public IntentRouteFragment splashFragment;

    public static final String  SPLASH_TAG = StringDecoder.decode(new byte[]{},new byte[]{});

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (shouldShowSplash()) {
            ActivityHolder.setAdInfo(getNextPageHolder());
        }
        ActivityHolder.setInterstitialActivity(getMainActivityClass());
        ActivityHolder.setSplashActivity(getSecondActivityClass());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        if (shouldShowSplash()) {
            showFragment();
        }

    }




    @Override
    public void onDestroy() {
        if (ActivityHolder.getAdInfo() != null) {
            ActivityHolder.getAdInfo().release();
            ActivityHolder.setAdInfo(null);
        }
        super.onDestroy();
    }

    private void showFragment() {
        splashFragment = new WelcomeFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(getContainerId(), splashFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));

        transaction.commitAllowingStateLoss();
        getSplashView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (splashFragment != null) {
            splashFragment.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BaseApplication.companion.isInBackground()) {
            TaskScheduler.schedule(BaseApplication.finishActivitiesTask, 10 * 1000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (BaseApplication.companion.isInBackground()) {
            TaskScheduler.cancel(BaseApplication.finishActivitiesTask);
        }
    }

    public abstract void initViews();

    public abstract boolean shouldShowSplash();

    public abstract Class<? extends AppCompatActivity> getSecondActivityClass();
    public abstract Class<? extends AppCompatActivity> getMainActivityClass();
    public abstract AdInfo getNextPageHolder();
    public abstract int getContainerId();
    public abstract int getLayoutId();
    public abstract View getSplashView();
}
