/*
 * Splash screen on a white background; when the splash stops it calls Sdk showPrivace, and on
 * success opens the mississippi activity and closes itself, while on failure it finishes and ends
 * the whole process with System.exit.
 */
package com.jalvalia.mississippi;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

/**
 * 闪屏页面
 * 
 */
public class SplashActivity extends QuickSdkSplashActivity {

	public int getBackgroundColor() {
		return Color.WHITE;
	}

	public void onSplashStop() {

		Sdk.getInstance().showPrivace(this, new BaseCallBack() {
			@Override
			public void onSuccess(Object... data) {
				Intent intent = new Intent(SplashActivity.this, mississippi.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailed(Object... data) {
				finish();
				System.exit(0);
			}
		});
	}
}
