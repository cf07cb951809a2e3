// Part of the replacement for com.yanzhenjie.permission (see AndPermission).
package com.yanzhenjie.permission;

public interface RequestExecutor {
	void execute();

	void cancel();
}
