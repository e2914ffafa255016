/*
 * Integer type and mode codes plus string keys for ad networks, ad kinds and config fields.
 * Several int constants share values: ADVIEW_TYPE, BANNER_TYPE and SPLASH_TYPE are all 2, and
 * MODE_ONE, MODE_TWO and FYBER_MODE are all 1, so a value cannot tell them apart and they cannot
 * be case labels in one switch. Network names keep their mixed case, such as "Admob" and
 * "AppLovin", and match only when compared exactly.
 */
package adsdk.core.ads.impl.config;

/**
 * 广告类型与广告渠道下面的key
 *
 */

public class AdTypeKeys {
	
	
	public static final int ZERO_TYPE=0;
	public static final int ONE_TYPE = 1;
	public static final int ADVIEW_TYPE = 2;
	public static final int BANNER_TYPE = 2;
	public static final int SPLASH_TYPE = 2;

	/**
	 * MODE_ZERO, PINGCOO_MODE and OPPO_TYPE are all 0, so they share the same value as ZERO_TYPE.
	 */
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 1;
	public static final int PINGCOO_MODE = 0;
	public static final int FYBER_MODE = 1;
	public static final int OPPO_TYPE = 0;

	public static final String ADVIEW = "adview";
	public static final String DOMOB = "domob";
	public static final String QPAY = "Qpay";
	public static final String OPPO = "OPPO";
	public static final String INMOBI = "inmobi";
	public static final String GDT_NATIVE = "gdtNative";
	public static final String DIAN_VIEW = "DianView";
	public static final String GIONEE = "gionee";
	public static final String WALL = "wall";
	/**
	 * SPLASH and BANNER hold the same values as AdSlotKeys.SPLASH_PLACEMENT and AdSlotKeys.BANNER.
	 */
	public static final String SPLASH = "splash";
	public static final String BANNER = "banner";
	public static final String BANNER50 = "banner50";
	public static final String PLAQUE = "plaque";
	public static final String BAIDU = "baidu";
	public static final String VIDEO = "video";
	public static final String FYBER = "Fyber";
	public static final String PINGCOO = "pingcoo";
	public static final String VUNGLE = "vungle";
	public static final String ADMOB = "Admob";
	public static final String ADMOB_NATIVE = "AdmobNative";
	public static final String FACEBOOK = "facebook";
	public static final String APPLOVIN = "AppLovin";
	public static final String UNITY = "unity";

	/**
	 * All nine EMPTY_NAME constants hold the same value, so a check against any one matches
	 * exactly what a check against the others matches.
	 */
	public static final String EMPTY_NAME_1 = "";
	public static final String EMPTY_NAME_2 = "";
	public static final String EMPTY_NAME_3 = "";
	public static final String EMPTY_NAME_4 = "";
	public static final String EMPTY_NAME_5 = "";
	public static final String EMPTY_NAME_6 = "";
	public static final String EMPTY_NAME_7 = "";
	public static final String EMPTY_NAME_8 = "";
	public static final String EMPTY_NAME_9 = "";

	/**
	 * Field names for reading config responses: ad parameters, app ID, app key, message and code.
	 */
	public static final String AD_PARAM = "adparam";
	public static final String APP_ID = "appid";
	public static final String APP_KEY_PARAM = "appkey";
	public static final String MSG = "msg";
	public static final String CODE = "code";
	
}
