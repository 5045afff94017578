/*
 * Application class whose onCreate only runs QuickSdkApplication's own startup.
 */
package com.jalvalia.mississippi;

import com.quicksdk.QuickSdkApplication;

/**
 * 
 *  游戏入口
 * 
 */
public class GameApplication extends QuickSdkApplication {

	public void onCreate() {
		super.onCreate();
	}
}
