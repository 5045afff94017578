/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): a callback the
 * game registers. */
package com.quicksdk.notifier;

public interface PayNotifier {

	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onFailed(String cpOrderID, String msg, String trace);

	void onCancel(String cpOrderID);
}
