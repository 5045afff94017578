/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): a privacy
 * prompt, an init that succeeds, an exit that the channel shows only when a test or a try says so,
 * and lifecycle calls noted by name in order. */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {

	private static final Sdk INSTANCE = new Sdk();

	public final List<String> calls = new ArrayList<String>();
	private boolean showExitDialog;

	public static Sdk getInstance() {
		return INSTANCE;
	}

	public void showPrivace(Activity activity, final BaseCallBack callBack) {
		new AlertDialog.Builder(activity)
				.setMessage("隐私政策")
				.setCancelable(false)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.onSuccess();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.onFailed();
					}
				})
				.show();
	}

	public void init(Activity activity, String appKey, String appID) {
		QuickSDK.getInstance().initNotifier.onSuccess();
	}

	public boolean isSDKShowExitDialog() {
		return showExitDialog;
	}

	public void setSDKShowExitDialog(boolean show) {
		showExitDialog = show;
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public void onStart(Activity activity) {
		calls.add("onStart");
	}

	public void onRestart(Activity activity) {
		calls.add("onRestart");
	}

	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	public void onStop(Activity activity) {
		calls.add("onStop");
	}

	public void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult");
	}
}
