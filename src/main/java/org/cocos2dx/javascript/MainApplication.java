/*
 * Application class for the game. It installs MultiDex, keeps a static handle to itself and sets
 * the debugBuild flag from the manifest's appType metadata. It also supplies SdkApplication with
 * its ad configuration, launch activity, icon, name and health-notice image. JiangKangActivity
 * reads application and receiverRegistered and sets topActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import gamebase.app.core.SdkApplication;
import gamebase.app.core.SdkConfig;

import com.hcrdtw3.android.R;

import sdk.common.base.AppConstants;

public class MainApplication extends SdkApplication {

	 @Override
	 public void attachBaseContext(Context base) {
		 super.attachBaseContext(base);
		 // Runs after super so the base context is attached before the secondary dex files are
		 // loaded.
		 MultiDex.install(this);
	 }

		public static Application application;

	@Override
	public void onCreate() {
		super.onCreate();

		application = this;


		debugBuild = false;
		try {
			ApplicationInfo info =getPackageManager() .getApplicationInfo(application.getPackageName(),PackageManager.GET_META_DATA);
			// A missing key yields the default "release", and only the exact value "debug" turns
			// debugBuild on.
			String appType = info.metaData.getString("appType", "release");
			Log.e("app",appType);
			if ("debug".equals(appType)) {
				debugBuild = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			debugBuild = false;
		}

	}

	/**
	 * Set when JiangKangActivity first registers its connectivity receiver, so the receiver is
	 * registered at most once per process.
	 */
	public static boolean receiverRegistered = false;



	@Override
	public SdkConfig createConfig(int appId) {
		// Every identifier comes from the AppConstants constants, in the order the SdkConfig
		// constructor takes them.
		return new SdkConfig(AppConstants.APP_ID, AppConstants.APP_KEY, AppConstants.SPLASH_ID,
				AppConstants.BANNER_ID, AppConstants.INTERSTITIAL_ID, AppConstants.REWARD_VIDEO_ID,
				AppConstants.FULL_SCREEN_VIDEO_ID, AppConstants.NATIVE_ID, AppConstants.NATIVE_BANNER_ID,
				AppConstants.NATIVE_INTERSTITIAL_ID, AppConstants.NATIVE_SPLASH_ID, AppConstants.FEED_ID,
				AppConstants.ICON_ID);
	}

	public static boolean debugBuild;

	public static Activity topActivity;

	@Override
	public Class<?> getLaunchActivity() {
		return JiangKangActivity.class;
	}

	@Override
	public Drawable getAppIcon() {
		// Context.getDrawable(int) exists only from API 21, so older devices load the drawable
		// through Resources instead.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getDrawable(R.mipmap.icon) : getResources().getDrawable(R.mipmap.icon);
	}

	@Override
	public String getAppName() {
		// The name is read from the apkupdate library's resources, not from this app's R.
		return getString(com.qyg.apkupdate.R.string.app_name);
	}

	@Override
	public Drawable getHealthNoticeDrawable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getDrawable(R.mipmap.jiankang) : getResources().getDrawable(R.mipmap.jiankang);
	}
}
