/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): a plain
 * Application. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
