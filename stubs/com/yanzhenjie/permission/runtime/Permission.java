// Part of the replacement for com.yanzhenjie.permission (see AndPermission): the permissions asked
// for, and their names as the user reads them.
package com.yanzhenjie.permission.runtime;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {

	public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
	public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	public static List<String> transformText(Context context, List<String> permissions) {
		List<String> names = new ArrayList<>();
		for (String permission : permissions) {
			names.add(READ_PHONE_STATE.equals(permission) ? "电话" : WRITE_EXTERNAL_STORAGE.equals(permission) ? "存储" : permission);
		}
		return names;
	}
}
