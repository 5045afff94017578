/*
 * JniBridge.init casts its activity to this type; getNativeVariable alone hands a value back to
 * the native caller.
 */
package com.jalvalia.utilities;

/**
 * 游戏 Activity 提供给 native 代码的接口,经 JniBridge 的静态入口调用
 */
public interface NativeBridge {

	void initSDK();

	void getToken();

	void showLogin();

	void showLogout();

	void showPay(String info);

	void setGameInfo(String info);

	void gameNotify(String info);

	void jsonFromCpp(String info);

	String getNativeVariable(String info);
}
