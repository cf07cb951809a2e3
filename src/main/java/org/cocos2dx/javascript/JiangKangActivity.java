/*
 * Shows a timed splash image, then asks for runtime phone-state and storage permissions, checks
 * connectivity and hands off to AppActivity, finishing itself. onCreate builds the splash view and
 * starts showNextSplash, whose last tick calls requestPermissions. Both the granted and the denied
 * outcome continue to checkNetwork, which leads to enterGame. When offline, a connectivity
 * receiver is registered on the application context at most once per process, guarded by a static
 * flag in MainApplication. Returning from the system settings screen with REQUEST_SETTINGS_CODE
 * restarts the permission request.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hcrdtw3.android.R;
import com.qyg.apkupdate.ApkUpdateManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import sdk.common.base.AsyncTaskHelper;
import sdk.common.base.util.NetworkUtil;
import sdk.common.base.util.ActivityInitHelper;
import sdk.common.base.util.ActivityHelper;

import java.io.File;
import java.util.List;

import org.cocos2dx.javascript.util.NetworkStatusReceiver;

public class JiangKangActivity extends Activity {

	/**
	 * Shown by AndPermission before asking again. Continue resumes the pending request through
	 * executor.execute() and Cancel ends it through executor.cancel(). The dialog is
	 * non-cancelable, so one of the two buttons must be pressed.
	 */
	public final class PermissionRationale implements Rationale<List<String>> {

		@Override
		public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
			String message = "为保证游戏正常运行请授权";

			new AlertDialog.Builder(context)
					.setCancelable(false)
					.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("继续", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							executor.execute();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					executor.cancel();
				}
			}).show();
		}
	}

	/**
	 * Opens the app's permission settings. The result comes back to onActivityResult with
	 * REQUEST_SETTINGS_CODE, which runs requestPermissions again.
	 */
	private void openAppSettings() {
		AndPermission.with(this)
				.runtime()
				.setting()
				.start(REQUEST_SETTINGS_CODE);
	}

	private void showPermissionDeniedDialog(Context context, final List<String> permissions) {
		// Turns permission constants into readable names and puts one name on each line of the
		// dialog message.
		List<String> permissionNames = Permission.transformText(context, permissions);
		String message = "请给予以下权限：" + TextUtils.join("\n", permissionNames);

		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openAppSettings();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			// Cancel only closes the dialog, so no further step follows from it.
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * Both permissions are requested together. Whichever callback fires, the flow continues to
	 * checkNetwork, so the game starts even when a permission is refused.
	 */
	private void requestPermissions() {
		AndPermission.with(this)
				.runtime()
				.permission(Permission.READ_PHONE_STATE, Permission.WRITE_EXTERNAL_STORAGE)
				.rationale(new PermissionRationale())
				.onGranted(new Action<List<String>>() {
							   @Override
							   public void onAction(List<String> permissions) {
								   Log.e("permission","用户授权");
								   //权限申请成功回调
								   checkNetwork();
							   }
						   }
				)
				.onDenied(new Action<List<String>>() {
							  @Override
							  public void onAction(@NonNull List<String> permissions) {
								  checkNetwork();
							  }

						  }
				)
				.start();
	}

	/**
	 * With a network, entry waits for AsyncTaskHelper's ready callback. Without one, the user is
	 * told to connect and restart, and the game is entered at once.
	 */
	private void checkNetwork() {

		boolean netStatus = NetworkUtil.isNetworkAvailable(this);
		Log.e("appad", "网络状态：" + netStatus);
		if (netStatus) {
			AsyncTaskHelper.runWhenReady(new AsyncTaskHelper.NetworkReadyCallback() {
				@Override
				public void onReady() {
					enterGame();
				}
			});
		} else {
			//注册广播接受者java代码动态注册
			if (!MainApplication.receiverRegistered) {
				MainApplication.receiverRegistered = true;
				NetworkStatusReceiver networkReceiver = new NetworkStatusReceiver();
				IntentFilter filter = new IntentFilter();
				//设置接收广播的类型
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				//动态注册：调用Context的registerReceiver（）方法
				MainApplication.application.registerReceiver(networkReceiver, filter);
			}
			// 网络不可用，弹窗提示，
			Toast.makeText(currentActivity, "请连接网络并重启游戏", Toast.LENGTH_LONG).show();
			enterGame();
		}
	}

	private static final int REQUEST_SETTINGS_CODE = 1024;
	private String configUrl = "http://res.example/apk/packagename/version/config.json";
	private String indexUrl = "file:///android_asset/web/index.html";
	private String logTag = "FirstActivity";

    /**
     * Current position in splashImages and splashDurations. Both arrays are indexed together, so
     * they must have the same length.
     */
    public int splashIndex;
    public int[] splashImages;
    public long[] splashDurations;
    public ImageView splashView;
    public boolean splashFinished = false;

    /**
     * Each call schedules one tick on the main thread's looper, delayed by the current image's
     * duration. The tick advances splashIndex, then either shows the next image and reschedules
     * or, past the last image, marks the splash finished and requests permissions. With one image
     * of 5000 ms, the tick runs after 5 s and splashIndex becomes 1, which equals the length, so
     * requestPermissions runs.
     */
    public void showNextSplash() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                splashIndex++;
                if (splashIndex >= splashImages.length) {
                    splashFinished = true;
                    requestPermissions();
                } else {
                    splashView.setBackgroundResource(splashImages[splashIndex]);
                    showNextSplash();
                }
            }
        }, splashDurations[splashIndex]);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the return from the settings screen is handled, and other request codes are
		// ignored.
		if (requestCode == REQUEST_SETTINGS_CODE) {
			requestPermissions();
		}
	}

   @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These static references are set before the early finish below, so they point at this
		// instance even when it closes at once.
		MainApplication.topActivity = this;
	    currentActivity = this;

        // Entry i of splashDurations is how long image i stays on screen.
        splashImages = new int[]{R.mipmap.jiangkang2};
        splashDurations = new long[]{5000};
        splashView = new ImageView(this);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashView.setImageResource(splashImages[splashIndex]);
        setContentView(splashView);

	   ActivityInitHelper.init(this);

		if (!isTaskRoot()) {// 判断该Activity是不是任务空间的源Activity，“非”也就是说是被其他Activity调用启动的
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& Intent.ACTION_MAIN.equals(action)) {// 如果Action是android.intent.action.MAIN,且intent中的category
				// 是android.intent.category.LAUNCHER.则该Activity是任务空间的源Activity
				finish();
				return;// finish()是结束整个Activity，但是不是立即结束，所以return的话还会继续走，如果这个LauncherActivity中还有其他的代码要执行的话，所以要return
			}
		}

	   // The splash timer starts only for an instance that survived the duplicate-launch check
	   // above.
	   showNextSplash();

		// 记录当前版本号，供更新模块使用
		PackageManager manager = MainApplication.application.getPackageManager();
		try {
			// Any failure while reading the package or writing the version file skips the write
			// without stopping startup.
			PackageInfo info = manager.getPackageInfo(MainApplication.application.getPackageName(), 0);
			Log.e(logTag,"current versionCode:" + info.versionCode);
			int version = info.versionCode;  // 获取版本号
			String versionFilePath = this.getFilesDir().getAbsoluteFile() + File.separator + "currentApkVersion";

			ApkUpdateManager.getInstance(this).writeVersionFileAndPath(versionFilePath, version);

		} catch (Exception e) {

		}

       // Keeps the display on while the splash runs.
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       ActivityHelper.attach(this);
   }

	/**
	 * Both branches start AppActivity and finish this one, so the network result does not change
	 * where the user goes.
	 */
	private void enterGame() {
		boolean netStatus = NetworkUtil.isNetworkAvailable(this);

		if (netStatus) {
			Intent intent = new Intent(this, AppActivity.class);
			startActivity(intent);
			finish();
		} else {
			startActivity(new Intent(this, AppActivity.class));
			finish();
		}
	}

@Override
public void onPause() {
	super.onPause();
}

@Override
public void onResume() {
	super.onResume();
}

	/**
	 * Set in onCreate and used as the Context for the offline Toast in checkNetwork.
	 */
	public static Activity currentActivity;

}
