/*
 * Each setter stores one fixed key in a single JSONObject and toString renders it, so a result
 * holds only what its caller set; calling a setter again replaces the earlier value.
 */
package com.jalvalia.utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发给 native 代码的结果: JSON 文本,只含设置过的字段,键名同 setter
 */
public class ResultData {

	private final JSONObject json = new JSONObject();

	public void setResultCommand(String resultCommand) {
		put("resultCommand", resultCommand);
	}

	public void setChannelID(String channelID) {
		put("channelID", channelID);
	}

	public void setSuccess(boolean success) {
		put("success", success);
	}

	public void setUserName(String userName) {
		put("userName", userName);
	}

	public void setNickName(String nickName) {
		put("nickName", nickName);
	}

	public void setUserToken(String userToken) {
		put("userToken", userToken);
	}

	public void setMessage(String message) {
		put("message", message);
	}

	private void put(String key, Object value) {
		try {
			// A null value removes the key rather than storing it, so setNickName(null) leaves
			// nickName out of the text.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String toString() {
		return json.toString();
	}
}
