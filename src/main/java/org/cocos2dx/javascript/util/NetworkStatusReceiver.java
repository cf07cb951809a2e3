/*
 * Logs to tag appad whether an active network is connected (true) or not (false) each time a
 * connectivity broadcast arrives.
 */
package org.cocos2dx.javascript.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sdk.common.base.util.NetworkUtil;

/**
 * Registered on the application for CONNECTIVITY_ACTION when the launch finds no network. Logs
 * each new network state.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The state is checked afresh through NetworkUtil, not read from the intent's extras.
		boolean netStatus = NetworkUtil.isNetworkAvailable(context);
		Log.e("appad", "网络状态：" + netStatus);
	}
}
