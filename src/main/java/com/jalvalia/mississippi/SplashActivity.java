package com.jalvalia.mississippi;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

/**
 * 闪屏页面
 * 
 */
public class SplashActivity extends QuickSdkSplashActivity {

	/**
	 * Opaque white, in ARGB form.
	 */
	public int getBackgroundColor() {
		return 0xFFFFFFFF;
	}

	public void onSplashStop() {

		final Activity thisApp = this;
		// The game activity opens only if the privacy prompt succeeds; failure ends the process.
		Sdk.getInstance().showPrivace(this, new BaseCallBack() {
			@Override
			public void onSuccess(Object... data) {
				Intent intent = new Intent(thisApp, mississippi.class);
				startActivity(intent);
				thisApp.finish();
			}

			@Override
			public void onFailed(Object... data) {
				thisApp.finish();
				System.exit(0);
			}
		});
	}
}
