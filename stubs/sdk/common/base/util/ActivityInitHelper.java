// Stand-in for the ad SDK's activity set-up, which is not rebuilt here: nothing to do without it.
package sdk.common.base.util;

import android.app.Activity;

public final class ActivityInitHelper {

	public static void init(Activity activity) {
	}
}
