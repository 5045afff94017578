/* Stand-in for the QuickSDK sign-in and payment SDK (not served by any registry): the channel
 * type, 0 unless a test or a try sets it. */
package com.quicksdk;

public class Extend {

	private static final Extend INSTANCE = new Extend();

	private int channelType;

	public static Extend getInstance() {
		return INSTANCE;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int type) {
		channelType = type;
	}
}
