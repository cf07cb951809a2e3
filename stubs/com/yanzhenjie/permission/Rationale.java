// Part of the replacement for com.yanzhenjie.permission (see AndPermission).
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
	void showRationale(Context context, T data, RequestExecutor executor);
}
