/*
 * Robolectric tests drive the launch screen, JiangKangActivity, through its paths: splash, version
 * record, permission request with or without a rationale dialog, return from settings, a duplicate
 * launcher start and an offline start. A test launches with launch(), lets the splash time pass
 * with afterSplash(), reads started intents with next() and plays Android's answer with answer().
 * assertEnteredGame() is the shared end, whatever the user answered.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hcrdtw3.android.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import sdk.common.base.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * The two permissions expected in every request, in this order; answer() grants or reports
	 * exactly these.
	 */
	private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * The intent the home screen sends; the launch screen finishes a non-root copy only when it is
	 * started with this intent.
	 */
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	private MainApplication app;

	@Before
	public void setUp() {
		app = (MainApplication) RuntimeEnvironment.getApplication();
		// This static flag is reset by hand so that one test's registration does not make another
		// test skip its receiver.
		MainApplication.receiverRegistered = false;
	}

	private JiangKangActivity launch() {
		// setup() takes the activity through create, start and resume, so the splash is already
		// showing on return.
		return Robolectric.buildActivity(JiangKangActivity.class, LAUNCHER).setup().get();
	}

	private static void afterSplash() {
		// Runs the main-looper tasks due within five seconds, the time the tests allow for the
		// splash to end.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}

	/** The next activity started, Android's permission request included. */
	private static Intent next(Activity activity) {
		// Each call consumes the intent it returns, so repeated calls walk through the started
		// activities; null means none is left.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	private static String[] asked(Intent request) {
		return request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
	}

	/** Plays the user's answer to Android's permission request. */
	private void answer(Activity activity, Intent request, boolean granted) {
		// A grant is recorded on the application before the result arrives, because
		// PermissionRequest.answer() rereads checkPermission and ignores grantResults; a denial
		// just leaves ASKED ungranted.
		int result = PackageManager.PERMISSION_DENIED;
		if (granted) {
			shadowOf(app).grantPermissions(ASKED);
			result = PackageManager.PERMISSION_GRANTED;
		}
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ASKED)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
	}

	private void assertEnteredGame(Activity activity) {
		assertEquals(AppActivity.class.getName(), next(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startTurnsDebugOnOnlyForAppTypeDebug() {
		assertSame(app, MainApplication.application);
		assertFalse(MainApplication.debugBuild);
		// The application reads appType from meta-data in onCreate, so onCreate is called again
		// after the edit; the edit relies on the manifest already providing metaData.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("appType", "debug");
		app.onCreate();
		assertTrue(MainApplication.debugBuild);
	}

	@Test
	public void answersWhatTheSdkAsks() {
		assertEquals(JiangKangActivity.class, app.getLaunchActivity());
		assertEquals("hcrdtw3", app.getAppName());
		assertEquals(R.mipmap.icon, shadowOf(app.getAppIcon()).getCreatedFromResId());
		assertEquals(R.mipmap.jiankang, shadowOf(app.getHealthNoticeDrawable()).getCreatedFromResId());
		// The order follows the SdkConfig constructor, so two swapped ids fail here.
		assertArrayEquals(new String[]{AppConstants.APP_ID, AppConstants.APP_KEY, AppConstants.SPLASH_ID,
				AppConstants.BANNER_ID, AppConstants.INTERSTITIAL_ID, AppConstants.REWARD_VIDEO_ID,
				AppConstants.FULL_SCREEN_VIDEO_ID, AppConstants.NATIVE_ID, AppConstants.NATIVE_BANNER_ID,
				AppConstants.NATIVE_INTERSTITIAL_ID, AppConstants.NATIVE_SPLASH_ID, AppConstants.FEED_ID,
				AppConstants.ICON_ID}, app.createConfig(1).ids);
	}

	@Test
	public void launchOnlineShowsSplashRecordsVersionAndEntersGameOnceGranted() throws Exception {
		File version = new File(app.getFilesDir(), "currentApkVersion");
		// Seeding "0" shows that the file is replaced: an append would leave "01", not the
		// expected "1".
		Files.write(version.toPath(), "0".getBytes());

		JiangKangActivity activity = launch();
		assertEquals("1", new String(Files.readAllBytes(version.toPath())));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ImageView splash = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.mipmap.jiangkang2, shadowOf(splash.getDrawable()).getCreatedFromResId());
		// The flag stays false until the looper passes the splash time.
		assertFalse(activity.splashFinished);

		afterSplash();
		assertTrue(activity.splashFinished);
		Intent request = next(activity);
		assertArrayEquals(ASKED, asked(request));
		answer(activity, request, true);
		assertEnteredGame(activity);
	}

	@Test
	public void secondLauncherStartFinishesAtOnce() {
		// Granted so that, if the copy carried on, it would start the game without asking; next()
		// staying null shows that it does nothing.
		shadowOf(app).grantPermissions(ASKED);
		ActivityController<JiangKangActivity> copy = Robolectric.buildActivity(JiangKangActivity.class, LAUNCHER);
		shadowOf(copy.get()).setIsTaskRoot(false);
		assertTrue(copy.create().get().isFinishing());
		afterSplash();
		assertNull(next(copy.get()));

		// Without the launcher category a non-root start is an ordinary one and must not finish.
		ActivityController<JiangKangActivity> inner = Robolectric.buildActivity(JiangKangActivity.class);
		shadowOf(inner.get()).setIsTaskRoot(false);
		assertFalse(inner.create().get().isFinishing());
	}

	@Test
	public void rationaleShowsFirstAndEitherAnswerEntersGame() {
		// A rationale for one of the two permissions is enough for PermissionRequest.start() to
		// show the dialog before any request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		JiangKangActivity activity = launch();
		afterSplash();
		assertNull(next(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("为保证游戏正常运行请授权", shadowOf(dialog).getMessage().toString());
		// The dialog can't be cancelled, so the user must pick one of its two buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent request = next(activity);
		assertArrayEquals(ASKED, asked(request));
		answer(activity, request, false);
		assertEnteredGame(activity);

		// The rationale flag is still set, so the dialog comes back; its negative button cancels,
		// and the game starts without Android being asked.
		activity = launch();
		afterSplash();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEnteredGame(activity);
	}

	@Test
	public void returnFromSettingsAsksAgain() {
		JiangKangActivity activity = launch();
		// Only code 1024, the return from settings, asks again; the splash has not run out, so any
		// request seen here comes from the result.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertNull(next(activity));
		activity.onActivityResult(1024, Activity.RESULT_OK, null);
		assertArrayEquals(ASKED, asked(next(activity)));
	}

	@Test
	public void offlineLaunchWatchesNetworkOnceAndEntersGame() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// With no active network and the permissions already granted, the launch goes straight to
		// the toast and the game.
		shadowOf(manager).setActiveNetworkInfo(null);
		shadowOf(app).grantPermissions(ASKED);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		JiangKangActivity activity = launch();
		afterSplash();
		assertEquals("请连接网络并重启游戏", ShadowToast.getTextOfLatestToast());
		assertEnteredGame(activity);
		launch();
		afterSplash();
		// The second launch must not add another receiver: exactly one answers
		// CONNECTIVITY_ACTION.
		assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());

		shadowOf(manager).setActiveNetworkInfo(online);
		// With the network back, the broadcast reaches the registered receiver, whose last appad
		// log must read true.
		app.sendBroadcast(change);
		ShadowLooper.idleMainLooper();
		assertEquals("网络状态：true", ShadowLog.getLogsForTag("appad").get(ShadowLog.getLogsForTag("appad").size() - 1).msg);
	}
}
