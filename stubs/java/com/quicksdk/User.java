/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): login answers
 * the user that a test or a try signed in, or a cancel when there is none; the role info is kept
 * to be read. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {

	private static final User INSTANCE = new User();

	private UserInfo user;
	public GameRoleInfo role;
	public boolean createRole;

	public static User getInstance() {
		return INSTANCE;
	}

	public void signIn(UserInfo userInfo) {
		user = userInfo;
	}

	public void login(Activity activity) {
		if (user != null) {
			QuickSDK.getInstance().loginNotifier.onSuccess(user);
		} else {
			QuickSDK.getInstance().loginNotifier.onCancel();
		}
	}

	public void logout(Activity activity) {
		user = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		role = roleInfo;
		createRole = isCreateRole;
	}
}
