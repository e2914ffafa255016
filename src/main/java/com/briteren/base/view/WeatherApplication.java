package com.briteren.base.view;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.amap.api.location.AMapLocationClient;
import com.briteren.R;
import com.briteren.WelcomeActivity;
import com.valmelor.android.base_api_keep.BaseApplication;
import com.valmelor.android.common.ApkInstallChecker;
import com.tools.box.utils.SPreference;
import com.valmelor.android.common.config.AppBuildConfig;
import app.ad.config.AdActivityConfig;
import app.ad.config.AdInfoModel;
import com.sdk.init.SdkBootstrap;
import com.tencent.mmkv.MMKV;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0016\u0018\u0000 \u00112\u00020\u0001:\u0001\u0011B\u0005¢\u0006\u0002\u0010\u0002J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\fH\u0014J\b\u0010\u0010\u001a\u00020\fH\u0016R+\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u00048B@BX\u0082\u008e\u0002¢\u0006\u0012\n\u0004\b\t\u0010\n\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b¨\u0006\u0012"}, d2 = {"Lcom/briteren/base/view/WeatherApplication;", "Lcom/valmelor/android/base_api_keep/BaseApplication;", "()V", "<set-?>", "", "isFirst", "()Z", "setFirst", "(Z)V", "isFirst$delegate", "Lcom/valmelor/android/common/SPreference;", "attachBaseContext", "", "base", "Landroid/content/Context;", "initFactory", "onCreate", "Companion", "app_flavors_oppoRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public class WeatherApplication extends BaseApplication {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static WeatherApplication instance;
    public static final KProperty<?>[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(WeatherApplication.class, "isFirst", "isFirst()Z", 0))};
    @NotNull
    public final SPreference isFirst$delegate = new SPreference("isFirst", true);

    private final boolean isFirst() {
        return ((Boolean) this.isFirst$delegate.getValue(this, properties[0])).booleanValue();
    }

    private final void setFirst(boolean first) {
        this.isFirst$delegate.setValue(this, properties[0], Boolean.valueOf(first));
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(@NotNull Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
    }

    @Override // com.valmelor.android.base_api_keep.BaseApplication
    public void initFactory() {
        Companion.setApplication(this);
        SPreference.Companion.setContext(Companion.getApplication());
        SdkBootstrap.INSTANCE.start();
        if (!isFirst()) {
            Companion.updatePrivacy();
        }
        ApkInstallChecker.init("3");
        new AdInfoModel("YOUR_APP_ID", "YOUR_APP_KEY", "test", "test", getString(R.string.app_name), "YOUR_MEDIA_ID", "", "YOUR_SLOT_ID", true);
        new AppBuildConfig("YOUR_CLIENT_ID", "YOUR_CLIENT_KEY", "YOUR_CLIENT_SECRET", "YOUR_SECRET_KEY", false, "1.1.5", "YOUR_SECOND_SLOT_ID");
        MMKV.initialize(this);
        AdActivityConfig.setRewardActivity(WelcomeActivity.class);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final WeatherApplication getApplication() {
            WeatherApplication weatherApplication = WeatherApplication.instance;
            if (weatherApplication == null) {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                weatherApplication = null;
            }
            return weatherApplication;
        }

        public final void setApplication(@NotNull WeatherApplication weatherApplication) {
            Intrinsics.checkNotNullParameter(weatherApplication, "<set-?>");
            WeatherApplication.instance = weatherApplication;
        }

        // Tells the AMap location SDK that the privacy notice was shown and accepted.
        public final void updatePrivacy() {
            AMapLocationClient.updatePrivacyShow(getApplication(), true, true);
            AMapLocationClient.updatePrivacyAgree(getApplication(), true);
        }
    }
}
