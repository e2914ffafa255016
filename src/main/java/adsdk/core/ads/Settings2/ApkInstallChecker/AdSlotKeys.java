/*
 * String keys naming ad slots by feature screen and moment: scan, end, back from end, video, page,
 * native and screen. Placement config and counters are looked up by these values, so changing a
 * value changes which entry matches. Values compare case-sensitively, and a few contain a capital
 * letter, such as the Insert keys, which must be matched exactly as written.
 */
package adsdk.core.ads.Settings2.ApkInstallChecker;

/**
 * 接入广告
 */
public class AdSlotKeys {

    /**
     * The three generic ad formats have no prefix, unlike every slot key below.
     */
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String NATIVE = "native";

    /**
     * SPLASH, SPLASH_PAGE and SPLASH_PLACEMENT are three distinct values and never match one
     * another.
     */
    public static final String SPLASH = "ad_splash";
    public static final String CLEAR_SCREEN = "ad_clear_screen";
    public static final String CLEAR_BACK = "ad_clear_back";

    /**
     * Clear, cool, accelerate, velocity, diagnosis and connect each have an end key and an
     * end-back key built the same way: the feature, then end, then back.
     */
    public static final String CLEAR_END = "ad_clear_end"; // 清理结束
    public static final String CLEAR_END_BACK = "ad_clear_end_back"; // 清理结束返回

    public static final String COOL_END = "ad_cool_end"; // 降温结束
    public static final String COOL_END_BACK = "ad_cool_end_back"; // 降温结束返回

    public static final String ACCELERATE_END = "ad_accelerate_end"; // 加速结束
    public static final String ACCELERATE_END_BACK = "ad_accelerate_end_back"; // 加速结束返回

    public static final String VELOCITY_END = "ad_velocity_end"; // 测速结束
    public static final String VELOCITY_END_BACK = "ad_velocity_end_back"; // 测速结束返回

    /**
     * BACK_SCREEN carries no feature name, unlike the feature-specific back keys further down.
     */
    public static final String BACK_SCREEN = "ad_back_screen";

    public static final String VELOCITY_BACK = "ad_velocity_back"; // 测速返回
    public static final String VELOCITY_SCAN = "ad_velocity_scan"; // 测速扫描
    public static final String COOL_BACK = "ad_cool_back";
    public static final String COOL_SCAN = "ad_cool_scan"; // 降温扫描
    public static final String ACCELERATE_BACK = "ad_accelerate_back"; // 加速返回
    public static final String ACCELERATE_SCAN = "ad_accelerate_scan"; // 加速扫描

    public static final String CLEAR_VIDEO = "ad_clear_video"; // 垃圾清理视频
    public static final String COOL_VIDEO = "ad_cool_video"; // 降温视频
    public static final String ACCELERATE_VIDEO = "ad_accelerate_video"; // 加速视频
    public static final String CLEAR_FLOW = "ad_clear_flow"; // 垃圾清理流量

    public static final String CLEAR_PAGE = "ad_clear_page"; // 清理主页
    public static final String COOL_PAGE = "ad_cool_page"; // 降温主页
    public static final String ACCELERATE_PAGE = "ad_accelerate_page"; // 加速主页

    /**
     * Screen keys for the pull, net, open-Wi-Fi and off-Wi-Fi moments; the Wi-Fi pair has matching
     * native keys further down.
     */
    public static final String PULL_SCREEN = "ad_pull_screen";
    public static final String NET_SCREEN = "ad_net_screen";
    public static final String OPENWIFI_SCREEN = "ad_openwifi_screen";
    public static final String OFFWIFI_SCREEN = "ad_offwifi_screen";

    public static final String CLEAR_DEEP = "ad_clear_deep"; // 深度清理
    public static final String CLEAR_SCAN = "ad_clear_scan"; // 清理扫描

    /**
     * Back slots come in native, banner and plug forms, each with its own key.
     */
    public static final String BACK_NATIVE = "ad_back_native";
    public static final String BACK_BANNER = "ad_back_banner";
    public static final String BACK_PLUG = "ad_back_plug"; // 返回插屏广告

    public static final String WECHAT_FLOW = "ad_wechat_flow"; // 微信垃圾清理 流量

    public static final String WECHAT_INSERT = "ad_wechat_Insert"; // 微信垃圾清理 插屏

    public static final String PULL_NATIVE = "ad_pull_native";

    public static final String WECHAT_SCREEN = "ad_wechat_screen";

    public static final String NET_SCAN = "ad_net_scan"; // 网络扫描

    /**
     * DIAGNOSIS_PAGE, DIAGNOSIS_END, DIAGNOSIS_SCAN, DIAGNOSIS_BACK and DIAGNOSIS_VIDEO together
     * cover every moment of the diagnosis feature.
     */
    public static final String DIAGNOSIS_PAGE = "ad_diagnosis_page";

    public static final String DIAGNOSIS_END = "ad_diagnosis_end"; // 网络诊断结束
    public static final String DIAGNOSIS_END_BACK = "ad_diagnosis_end_back"; // 网络诊断结束返回

    public static final String UNLOAD_SCREEN = "ad_unload_screen";

    public static final String UNLOAD_NATIVE = "ad_unload_native"; // 卸载残留   原生

    public static final String DIAGNOSIS_SCAN = "ad_diagnosis_scan"; // 网络诊断扫描

    public static final String DIAGNOSIS_BACK = "ad_diagnosis_back"; // 网络诊断返回

    public static final String NET_FLOW = "ad_net_flow";

    /**
     * The unlock feature has four separate slots, an inter page, a page, a screen and a native,
     * each looked up by its own value.
     */
    public static final String UNLOCK_INTER_PAGE = "ad_unlock_inter_page"; // 解锁 插屏广告
    public static final String UNLOCK_PAGE = "ad_unlock_page"; // 解锁 主页广告
    public static final String UNLOCK_SCREEN = "ad_unlock_screen";
    public static final String UNLOCK_NATIVE = "ad_unlock_native"; // 解锁  原生


    public static final String INSTALL_SCREEN = "ad_install_screen";
    public static final String INSTALL_NATIVE = "ad_install_native"; // 安装 原生

    public static final String DIAGNOSIS_VIDEO = "ad_diagnosis_video"; //  网络诊断 视频广告


    /**
     * The charging feature has only a screen slot and a native slot.
     */
    public static final String CHARGING_SCREEN = "ad_charging_screen";
    public static final String CHARGING_NATIVE = "ad_charging_native";

    /**
     * The removal feature has an insert, a screen and a flow slot, matching the drainage trio
     * below.
     */
    public static final String REMOVAL_INSERT = "ad_removal_Insert";
    public static final String REMOVAL_SCREEN = "ad_removal_screen";
    public static final String REMOVAL_FLOW = "ad_removal_flow";


    public static final String SPLASH_PAGE = "ad_splash_page";
    public static final String OFFWIFI_NATIVE = "ad_offwifi_native"; //   一键关WIFI   Native广告
    public static final String OPENWIFI_NATIVE = "ad_openwifi_native"; //  开WIFI   Native广告

    public static final String HOME_BANNER = "ad_home_banner"; //   首页  Banner广告
    public static final String HOME_PAGE = "ad_home_page"; // 首页

    public static final String DRAINAGE_SCREEN = "ad_drainage_screen";

    /**
     * Has the same value as AdTypeKeys.SPLASH and as the "splash" type string that AdViewHelper
     * switches on.
     */
    public static final String SPLASH_PLACEMENT = "splash"; // 开屏广告标识

    public static final String CONNECT_END = "ad_connect_end"; //   连接检测 结束

    public static final String CONNECT_SCAN = "ad_connect_scan"; //   连接检测 扫描

    public static final String CONNECT_BACK = "ad_connect_back"; //   连接检测 返回

    public static final String CONNECT_END_BACK = "ad_connect_end_back"; //   连接检测 结束返回

    public static final String DRAINAGE_INSERT = "ad_drainage_Insert"; //   流控  Insert广告

    public static final String DRAINAGE_FLOW = "ad_drainage_flow"; //  流控 流量广告
    /**
     * MAIN_FLOW has no feature prefix, like the other flow keys apart from clear, wechat, removal,
     * drainage and net.
     */
    public static final String MAIN_FLOW = "ad_main_flow";

    public static final String FULLVIDEO_CLOSE_INTER = "ad_fullvideo_close_inter"; //  视频全面屏 关闭插屏
}
