/*
 * Static entries that libgame calls: each hands its argument on to the activity given to init,
 * cast to NativeBridge. Results go back through onJsonToCpp, which queues the native jsonToCpp on
 * the GL view's event queue instead of calling it on the caller's thread. init and
 * setGLSurfaceView must run before any entry is used, since the static fields are read without
 * checks and a missing one throws NullPointerException. A later init replaces the earlier activity
 * for the whole process.
 */
package com.jalvalia.utilities;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.widget.Toast;

/**
 * Java 与 native 代码(libgame)之间的桥: native 代码调用这里的静态入口,结果经 jsonToCpp 发回
 */
public class JniBridge {

	private static Activity sActivity;
	private static NativeBridge sBridge;
	private static GLSurfaceView sGLSurfaceView;

	/**
	 * The activity must also be the NativeBridge that the static entries hand on to.
	 */
	public static void init(Activity activity) {
		sActivity = activity;
		// Throws ClassCastException unless the activity implements NativeBridge.
		sBridge = (NativeBridge) activity;
	}

	public static void setGLSurfaceView(GLSurfaceView glSurfaceView) {
		sGLSurfaceView = glSurfaceView;
	}

	public static void runOnMainThread(Runnable runnable) {
		// runOnUiThread runs the runnable at once when called on the UI thread, and otherwise
		// posts it.
		sActivity.runOnUiThread(runnable);
	}

	public static void showToast(final String msg) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/* implemented by libgame */
	public static native void jsonToCpp(String json);

	/**
	 * Sends the JSON on the GL view's thread.
	 */
	public static void onJsonToCpp(final String json) {
		sGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				jsonToCpp(json);
			}
		});
	}

	/* called by native code */
	public static void initSDK() {
		sBridge.initSDK();
	}

	public static void getToken() {
		sBridge.getToken();
	}

	public static void showLogin() {
		sBridge.showLogin();
	}

	public static void showLogout() {
		sBridge.showLogout();
	}

	public static void showPay(String info) {
		sBridge.showPay(info);
	}

	public static void setGameInfo(String info) {
		sBridge.setGameInfo(info);
	}

	public static void gameNotify(String info) {
		sBridge.gameNotify(info);
	}

	public static void jsonFromCpp(String info) {
		sBridge.jsonFromCpp(info);
	}

	public static String getNativeVariable(String info) {
		return sBridge.getNativeVariable(info);
	}
}
