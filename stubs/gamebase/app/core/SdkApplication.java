// Stand-in for the ad SDK's application base class, which is not rebuilt here: only the abstract
// methods that the app overrides, which the SDK would call.
package gamebase.app.core;

import android.app.Application;
import android.graphics.drawable.Drawable;

public abstract class SdkApplication extends Application {

	public abstract SdkConfig createConfig(int appId);

	public abstract Class<?> getLaunchActivity();

	public abstract Drawable getAppIcon();

	public abstract String getAppName();

	public abstract Drawable getHealthNoticeDrawable();
}
