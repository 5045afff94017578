/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): a callback the
 * game registers. */
package com.quicksdk.notifier;

public interface InitNotifier {

	void onSuccess();

	void onFailed(String msg, String trace);
}
