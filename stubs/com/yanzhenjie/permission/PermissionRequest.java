// Part of the replacement for com.yanzhenjie.permission (see AndPermission): one request for
// runtime permissions, answered by Android through a headless fragment.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionRequest implements RequestExecutor {

	private final Activity activity;
	private String[] permissions;
	private Rationale<List<String>> rationale;
	private Action<List<String>> granted;
	private Action<List<String>> denied;

	PermissionRequest(Activity activity) {
		this.activity = activity;
	}

	public PermissionRequest permission(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public PermissionRequest rationale(Rationale<List<String>> rationale) {
		this.rationale = rationale;
		return this;
	}

	public PermissionRequest onGranted(Action<List<String>> granted) {
		this.granted = granted;
		return this;
	}

	public PermissionRequest onDenied(Action<List<String>> denied) {
		this.denied = denied;
		return this;
	}

	public Setting setting() {
		return new Setting();
	}

	/** Asks only for what is not granted yet, explaining first where Android says it should. */
	public void start() {
		List<String> explain = new ArrayList<>();
		for (String permission : denied()) {
			if (activity.shouldShowRequestPermissionRationale(permission)) {
				explain.add(permission);
			}
		}
		if (denied().isEmpty()) {
			answer();
		} else if (rationale != null && !explain.isEmpty()) {
			rationale.showRationale(activity, explain, this);
		} else {
			execute();
		}
	}

	@Override
	public void execute() {
		ResultFragment fragment = new ResultFragment();
		fragment.request = this;
		activity.getFragmentManager().beginTransaction().add(fragment, null).commit();
		activity.getFragmentManager().executePendingTransactions();
		fragment.requestPermissions(denied().toArray(new String[0]), 1);
	}

	@Override
	public void cancel() {
		answer();
	}

	private void answer() {
		List<String> stillDenied = denied();
		if (stillDenied.isEmpty()) {
			granted.onAction(Arrays.asList(permissions));
		} else {
			denied.onAction(stillDenied);
		}
	}

	private List<String> denied() {
		List<String> result = new ArrayList<>();
		for (String permission : permissions) {
			if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
				result.add(permission);
			}
		}
		return result;
	}

	/** Opens this app's screen in Android's settings. */
	public final class Setting {
		public void start(int requestCode) {
			activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
		}
	}

	/** Headless fragment that receives Android's answer. */
	public static final class ResultFragment extends Fragment {
		PermissionRequest request;

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			request.answer();
		}
	}
}
