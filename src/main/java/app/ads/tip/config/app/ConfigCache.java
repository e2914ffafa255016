/*
 * Takes a JSON configuration string, parses it with Gson into a ConfigBean and copies its values
 * into static fields on ApkInstallChecker, AdInfoModel, SplashConfig, ToponConfig and
 * PlacementManager, then stores the raw JSON in MMKV. readConfig and loadConfigText return the
 * stored JSON, or fall back to an asset file when MMKV holds nothing. checkDailyLimit uses a saved
 * timestamp to either reset the daily timer counts to the configured timerCount list or restore
 * the list text written by saveState. parseConfig sets timerCount before calling
 * checkDailyLimit(false), so that a new day picks up the fresh list. applyFlavors separately
 * copies a FlavorsBean into ActivityHolder.instance.
 */
package app.ads.tip.config.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmelor.android.base_api_keep.BaseApplication;
import com.valmelor.android.base_api_net.base_api_bean.AdHomeTimeBean;
import com.valmelor.android.base_api_net.base_api_bean.ConfigBean;
import com.valmelor.android.base_api_net.base_api_bean.FlavorsBean;
import com.valmelor.android.base_api_net.base_api_bean.PlacementBean;
import com.valmelor.android.wifimaster.action.TimeReceiver;
import com.service.android.ApplicationApplication;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.tip.AppLoadManager;
import app.ad.config.AdInfoModel;
import app.ads.tip.sdk.PlacementManager;
import app.ads.tip.sdk.ToponConfig;
import app.ads.tip.config.StringDecoder;
import app.ads.tip.util.AppContext;
import app.ads.tip.util.AppPrefs;
import app.ads.tip.util.MPLog;
import app.ads.tip.util.ads.SplashConfig;
import app.ads.tip.util.util.ActivityHolder;
import app.ads.tip.util.util.ApkInstallChecker;

public class ConfigCache {

    /**
     * MMKV key for the time of the last daily check, decoded once when the class loads.
     */
    public static String lastCheckKey =   StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * MMKV key for the text form of dailyTimerCounts, written by saveState and parsed back by
     * checkDailyLimit.
     */
    public static String configKey =   StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns true when the counts were reset or restored, and false when isLoadFromService is
     * true on the same day or no saved list exists. With no stored timestamp, decodeLong gives 0,
     * which is never the same day as now, so the first call always resets.
     */
    public static boolean checkDailyLimit(boolean isLoadFromService) {
        MMKV kv =  MMKV.defaultMMKV();
        long lastCheckTime = kv.decodeLong(lastCheckKey);
        long currentTime = System.currentTimeMillis();
        // The reset assigns the timerCount list itself, not a copy, then records the time and
        // persists the list.
        if (!isSameDay(lastCheckTime, currentTime)) {
            // New day, reset counters
            ApkInstallChecker.dailyTimerCounts = ApkInstallChecker.timerCount;
            kv.encode(lastCheckKey, currentTime);
            saveState();
            return true;
        }
        String jsonString ;
        // On the same day a service load leaves the counts untouched; only a local load restores
        // them.
        if (!isLoadFromService){
            // Restore the saved counters
            jsonString = kv.decodeString(configKey);
            if(jsonString == null || jsonString.isEmpty()){
                return false;
            }
        }else {
            return false;
        }
        // The saved text is the List.toString form. For example "[3, 5]" has length 6, the
        // brackets are dropped to give "3, 5", which is split with the decoded separator, and
        // spaces are removed before Integer.parseInt. "[]" has length 2, so it is skipped, the
        // counts stay as they are and the method still returns true. A piece that is not a number
        // makes parseInt throw.
        int length = jsonString.length();
        if (length > 2) { // Check to ensure it's not an empty string representation
            String[] items = jsonString.substring(1, length - 1).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<Integer> list = new ArrayList<>();

            for (int j = 0; j < items.length; j++) {
                list.add(Integer.parseInt(items[j].replaceAll(" ", "")));  // Remove any spaces before parsing
            }
            ApkInstallChecker.dailyTimerCounts = list;
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return true;
    }



    /**
     * Compares year, month and day of month in the default time zone used by Calendar.getInstance,
     * so two times an hour apart can be different days across midnight.
     */
    public static boolean isSameDay(long date1, long date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Persists the counts in the bracketed List.toString form that checkDailyLimit parses.
     */
    public static void saveState() {
        if(TextUtils.isEmpty(ApkInstallChecker.dailyTimerCounts.toString())){
            return;
        }
        String content   =  ApkInstallChecker.dailyTimerCounts.toString();
        MMKV kv =  MMKV.defaultMMKV();
        kv.encode(configKey, content);

    }

    /**
     * Gson yields null for null or empty input, in which case nothing is copied and no JSON is
     * saved. Otherwise each flavor value is copied into ActivityHolder.instance, and then the raw
     * JSON is stored.
     */
    public static void applyFlavors(String jsonData) {
        FlavorsBean bean = new Gson().fromJson(jsonData, FlavorsBean.class);
        if (bean != null) {
            ActivityHolder.instance.setAppName(bean.getAPP_NAME());
            ActivityHolder.instance.setToponAppId(bean.getTOPON_APPID());
            ActivityHolder.instance.setToponAppKey(bean.getTOPON_APPKEY());
            ActivityHolder.instance.setAppId(bean.getAPPID());
            ActivityHolder.instance.setKsadId(bean.getKSAD_ID());
            ActivityHolder.instance.setKsContentId(bean.getKS_CONTENT_ID());
            ActivityHolder.instance.setDebugAppId(bean.getDEBUG_APPID());
            ActivityHolder.instance.setReleaseAppId(bean.getRELEASE_APPID());
            ActivityHolder.instance.setDebugSsk(bean.getDEBUG_SSK());
            ActivityHolder.instance.setReleaseSsk(bean.getRELEASE_SSK());
            ActivityHolder.instance.setAgreementUser(bean.getAGREEMENTUSER());
            ActivityHolder.instance.setAgreementPrivacy(bean.getAGREEMENTPRIVACY());
            ActivityHolder.instance.setFirstSplash(bean.getFISRT_SPLASH());
            saveHuaweiAdConfig(jsonData);

        }

    }

    /**
     * Stores the raw configuration under a decoded MMKV key; parseConfig calls it last.
     */
    public static void saveConfigJson(String configJson) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), configJson);
    }

    public static void saveHuaweiAdConfig( String configJson) {

        MMKV kv = MMKV.defaultMMKV();
        kv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), configJson);

    }

    /**
     * Returns the MMKV string when it is non-empty. Otherwise it reads the asset file named by the
     * decoded name, which gives "" if the read fails.
     */
    public static String readConfig(Context context) {
        String configStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        String mConfig =   MMKV.defaultMMKV().decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(mConfig)) {
            mConfig = readAssetText(context, configStr);
        }
        return mConfig;
    }

    /**
     * Follows the same lookup as readConfig: MMKV first, then the asset file.
     */
    public static String loadConfigText(Context context) {
        String configStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        String mConfig = MMKV.defaultMMKV().decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(mConfig)) {
            mConfig = readAssetText(context, configStr);
        }
        return mConfig;
    }

    /**
     * True when either the application flag or the stored preference is set; the preference
     * defaults to false.
     */
    public static boolean isFeatureOn() {
        return BaseApplication.companion.isFeatureEnabled() || AppPrefs.prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    /**
     * Passes -1 as the request id, so the reqid == 2 branch in parseConfig is skipped.
     */
    public static void loadConfigFromJson(String configStr) {
        int n = -1;
        parseConfig(configStr, n);
    }

    /**
     * 将Assets中的内容转换成字符串
     */
    public static String readAssetText(Context context, String fileName) {
        // Lines are joined with no line breaks between them. Any exception is printed and turned
        // into an empty string.
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = bufReader.readLine()) != null)
                sb.append(line);
            inputReader.close();
            bufReader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



    /**
     * 解析配置信息
     */
    public static synchronized void parseConfig(String configItem, int reqid) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // The method is synchronized, so concurrent parses run one after another and do not
        // interleave the static writes below.
        MPLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + configItem);

        ConfigBean data = new Gson().fromJson(configItem, ConfigBean.class);

        // Only request id 2 writes ka and kp into the MPM instance store.
        if (reqid == 2 ) {
            ApplicationApplication.getInstance().getMPMInstance().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), data.config.ka);
            ApplicationApplication.getInstance().getMPMInstance().encode(StringDecoder.decode(new byte[]{}, new byte[]{}), data.config.kp);
        }
        // Placements are keyed by scene_key, so a later duplicate key replaces an earlier one. A
        // null or empty adKey still installs an empty map, which replaces the previous placements.
        Map<String, PlacementBean>sceneMap = new HashMap<>();
        if(  data.adKey != null && data.adKey.size() >0){
            for (PlacementBean placementBean:data.adKey){
                sceneMap.put(placementBean.scene_key,placementBean);
            }
        }
        PlacementManager.getInstance().setPlacements(sceneMap);
         ApkInstallChecker.waterfall = data.config.waterfall;

        ApkInstallChecker.download = data.config.download;
        ApkInstallChecker.ka = data.config.ka;
        ApkInstallChecker.news = data.config.news;
        ApkInstallChecker.dialog = data.config.dialog;
        ApkInstallChecker.video = data.config.video;
        ApkInstallChecker.miAndroidId = data.config.mi_android_id;
        ApkInstallChecker.huaweiAd = data.config.huawei_ad;
        ApkInstallChecker.keepaliveIcon = data.config.keepalive_icon;
        ApkInstallChecker.reader = data.config.reader;

        // Marked as loaded after the main flags have been assigned.
        ApkInstallChecker.configLoaded = true;


        if(data.config.appLoadInfo != null){

            ApkInstallChecker.hasAppLoadInfo = true;
            AppLoadManager.instance.applyLoadInfo(AppContext.getContext(),data.config.appLoadInfo);

        }
        // An empty ad_lock keeps the previous AdInfoModel value.
        if (!android.text.TextUtils.isEmpty(data.config.ad_lock )) {
            AdInfoModel.adLock = data.config.ad_lock ;
        }
        // hour_turn_time is passed on even when it is absent from the JSON.
        TimeReceiver.Companion.getInstance().turnTime( data.config.hour_turn_time);
        AdHomeTimeBean ad_home = data.config.ad_home;
        if (null!= ad_home){
            ApkInstallChecker.adHomeEnable = ad_home.isEnable();
            ApkInstallChecker.adHomeIntervalTime = ad_home.getInterval_time();
        }

        if (null!= data.config.tabSwitch){
            ApkInstallChecker.tabSwitchIntervalTime = data.config.tabSwitch.interval_time;
            ApkInstallChecker.tabSwitchEnable = data.config.tabSwitch.enable;
        }

        // setKeys runs whenever adSdkInit is present, even with empty keys. The other ids replace
        // the current values only when they are non-empty, or positive for ks_contentid.
        if (null !=data.adSdkInit){

            ToponConfig.setKeys(data.adSdkInit.topon_appkey,data.adSdkInit.topon_appid);

            if (!TextUtils.isEmpty(data.adSdkInit.csj_appid)){

                AdInfoModel.csjAppId = data.adSdkInit.csj_appid;
            }

            if (!TextUtils.isEmpty(data.adSdkInit.csj_first_splash)){
                SplashConfig.csjFirstSplash  = data.adSdkInit.csj_first_splash;
            }

            if (!TextUtils.isEmpty(data.adSdkInit.ks_appid)){
                AdInfoModel.ksAppId = data.adSdkInit.ks_appid;
            }

            if (data.adSdkInit.ks_contentid > 0){
                AdInfoModel.ksContentId = data.adSdkInit.ks_contentid;
            }
        }
        // Both timer values must be set before checkDailyLimit, because on a new day it copies
        // this timerCount list.
        ApkInstallChecker.timerMinute = data.config.timerMinute;

        ApkInstallChecker.timerCount = data.config.timerCount;

        // On the same day this restores the saved counts, which override the freshly loaded
        // timerCount list.
        checkDailyLimit(false);
        // Starts the install notifier using the dialog and news flags that were just assigned.
        new ApkInstallChecker.InstallNotifier().withDialog(ApkInstallChecker.dialog ).withNews(ApkInstallChecker.news).start();
        // The raw JSON is saved only after every earlier step finished without throwing.
        saveConfigJson(configItem);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }


}
