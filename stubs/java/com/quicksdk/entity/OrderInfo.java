/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): the order; each
 * value set is kept under its setter's name. */
package com.quicksdk.entity;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {

	public final Map<String, Object> values = new HashMap<String, Object>();

	public void setCpOrderID(String value) {
		values.put("CpOrderID", value);
	}

	public void setGoodsName(String value) {
		values.put("GoodsName", value);
	}

	public void setCallbackUrl(String value) {
		values.put("CallbackUrl", value);
	}

	public void setCount(int value) {
		values.put("Count", value);
	}

	public void setAmount(double value) {
		values.put("Amount", value);
	}

	public void setGoodsID(String value) {
		values.put("GoodsID", value);
	}

	public void setExtrasParams(String value) {
		values.put("ExtrasParams", value);
	}

	public void setGoodsDesc(String value) {
		values.put("GoodsDesc", value);
	}
}
