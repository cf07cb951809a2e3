// Part of the replacement for com.yanzhenjie.permission (see AndPermission).
package com.yanzhenjie.permission;

public interface Action<T> {
	void onAction(T data);
}
