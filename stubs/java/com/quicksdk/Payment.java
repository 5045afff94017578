/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): it bills
 * nothing. A payment answers unpaid unless a test's own call set the next one paid; order and role
 * are kept to be read. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

	private static final Payment INSTANCE = new Payment();

	public OrderInfo order;
	public GameRoleInfo role;
	private boolean nextPaid;
	private int orders;

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void setNextPaid() {
		nextPaid = true;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		order = orderInfo;
		role = roleInfo;
		String cpOrderID = (String) orderInfo.values.get("CpOrderID");
		if (nextPaid) {
			nextPaid = false;
			QuickSDK.getInstance().payNotifier.onSuccess("SDK" + (++orders), cpOrderID,
					(String) orderInfo.values.get("ExtrasParams"));
		} else {
			QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "未支付", "");
		}
	}
}
