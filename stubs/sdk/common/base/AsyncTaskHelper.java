// Stand-in for the ad SDK's readiness helper, which is not rebuilt here: the stand-in SDK is
// ready at once, so the callback runs right away.
package sdk.common.base;

public final class AsyncTaskHelper {

	public interface NetworkReadyCallback {
		void onReady();
	}

	public static void runWhenReady(NetworkReadyCallback callback) {
		callback.onReady();
	}
}
