// Stand-in for the ad SDK's configuration, which is not rebuilt here: it keeps the ids it is
// given, in the order given, so the config built can be read back.
package gamebase.app.core;

public class SdkConfig {

	public final String[] ids;

	public SdkConfig(String appId, String appKey, String splashId, String bannerId, String interstitialId,
			String rewardVideoId, String fullScreenVideoId, String nativeId, String nativeBannerId,
			String nativeInterstitialId, String nativeSplashId, String feedId, String iconId) {
		ids = new String[]{appId, appKey, splashId, bannerId, interstitialId, rewardVideoId, fullScreenVideoId,
				nativeId, nativeBannerId, nativeInterstitialId, nativeSplashId, feedId, iconId};
	}
}
