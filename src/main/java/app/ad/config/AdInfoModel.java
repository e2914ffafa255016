/*
 * Keeps the details of the current ad load in static fields shared by the whole process: platform,
 * scene, app version, source, channel, error code, media, placement and load timeout. The
 * constructor writes into those statics, so each new instance changes the values every reader
 * sees. setTimeoutMs adjusts the timeout afterwards.
 */
package app.ad.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class AdInfoModel {
    public  static String adNetworkType  = "";                          //网络广告平台
    public  static String sceneName      = "";                          //广告触发场景
    public  static String appVersion     = "";                          //app版本
    public  static String adsourceId     = "";                          //广告源ID
    public  static String networkFirmId  = "";                          //渠道ID
    public  static String platformCode   = "";                          //error code
    public  static String mediaId        = "";
    public  static String placementId    = "";                          //广告位ID
    /**
     * This is the default timeout in milliseconds, kept until setTimeoutMs receives a non-zero
     * value.
     */
    public  static long timeoutMs        = 7860000011L;                 //广告加载超时时间
    public  static boolean networkPlacementId;

    public AdInfoModel(@Nullable final String placementId, @Nullable final String network ,
                       @Nullable final String sceneName , @Nullable final String appVersion,
                       @Nullable final String adSourceId, @Nullable final String platformCode,
                       @Nullable final String mediaId    , @Nullable final String networkFrimId,
                       @Nullable final boolean networkPlacementId){
        // Null or empty arguments keep the previous static value, so constructing with placementId
        // "" after an earlier "p1" still leaves "p1"; only non-empty strings overwrite a value.
        if (!TextUtils.isEmpty(placementId)) this.placementId = placementId;
        if (!TextUtils.isEmpty(network))     this.adNetworkType = network;
        if (!TextUtils.isEmpty(sceneName))   this.sceneName = sceneName;
        if (!TextUtils.isEmpty(appVersion))  this.appVersion = appVersion;
        if (!TextUtils.isEmpty(adSourceId))  this.adsourceId = adSourceId;
        if (!TextUtils.isEmpty(platformCode))this.platformCode = platformCode;
        if (!TextUtils.isEmpty(mediaId))     this.mediaId = mediaId;
        if (!TextUtils.isEmpty(networkFrimId))this.networkFirmId = networkFrimId;
        // This flag has no empty check and is overwritten on every construction.
        this.networkPlacementId = networkPlacementId;
    }

    /**
     * 设置广告加载超时时间
     * @param adTimeoutMs 广告加载超时时间
     */
    public void setTimeoutMs(long adTimeoutMs) {
        // Zero is ignored and the current timeout stays; negative values are stored as given.
        if (adTimeoutMs != 0){
            this.timeoutMs = adTimeoutMs;
        }
    }
}
