// Stand-in for the ad SDK's ids, which are not rebuilt here: plain values.
package sdk.common.base;

public final class AppConstants {
	public static final String APP_ID = "1";
	public static final String APP_KEY = "2";
	public static final String SPLASH_ID = "3";
	public static final String BANNER_ID = "4";
	public static final String INTERSTITIAL_ID = "5";
	public static final String REWARD_VIDEO_ID = "6";
	public static final String FULL_SCREEN_VIDEO_ID = "7";
	public static final String NATIVE_ID = "8";
	public static final String NATIVE_BANNER_ID = "9";
	public static final String NATIVE_INTERSTITIAL_ID = "10";
	public static final String NATIVE_SPLASH_ID = "11";
	public static final String FEED_ID = "12";
	public static final String ICON_ID = "13";
}
