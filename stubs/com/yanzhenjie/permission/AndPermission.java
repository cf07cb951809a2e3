// Small working replacement for the runtime-permission library com.yanzhenjie.permission, which no
// registry here serves: only what the launch screen calls, asking Android itself.
package com.yanzhenjie.permission;

import android.app.Activity;

public final class AndPermission {

	private final Activity activity;

	private AndPermission(Activity activity) {
		this.activity = activity;
	}

	public static AndPermission with(Activity activity) {
		return new AndPermission(activity);
	}

	public PermissionRequest runtime() {
		return new PermissionRequest(activity);
	}
}
