/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): a callback the
 * game registers. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

	void onSuccess(UserInfo userInfo);

	void onFailed(String msg, String trace);

	void onCancel();
}
