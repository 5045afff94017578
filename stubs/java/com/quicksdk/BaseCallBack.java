/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): the callback of
 * Sdk.showPrivace. */
package com.quicksdk;

public interface BaseCallBack {

	void onSuccess(Object... data);

	void onFailed(Object... data);
}
