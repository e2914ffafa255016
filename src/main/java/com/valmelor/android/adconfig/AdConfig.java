/*
 * A single instance builds a fresh list on every call, holding AppBuildConfig.adCodeId when it is
 * set and nothing otherwise; TextUtils.isEmpty treats null and empty alike, so an unset id gives
 * an empty list rather than a blank entry.
 */
package com.valmelor.android.adconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.valmelor.android.common.config.AppBuildConfig;

/** The ad config of the pages: the splash's code ids, from the app's build config. */
public final class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getSplashIds() {
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(AppBuildConfig.adCodeId)) {
            ids.add(AppBuildConfig.adCodeId);
        }
        return ids;
    }
}
