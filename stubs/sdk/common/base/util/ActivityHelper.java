// Stand-in for the ad SDK's activity tracking, which is not rebuilt here: nothing to do without it.
package sdk.common.base.util;

import android.app.Activity;

public final class ActivityHelper {

	public static void attach(Activity activity) {
	}
}
