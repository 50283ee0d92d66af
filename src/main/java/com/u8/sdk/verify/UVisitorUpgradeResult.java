/*
 * U8Visitor builds it from the login token's sdkUserID and sdkUsername when a waiting upgrade
 * succeeds.
 */
package com.u8.sdk.verify;

/**
 * The channel account that a visitor has upgraded to.
 */
public class UVisitorUpgradeResult {

	private String channelUserID;
	private String channelUserName;

	public UVisitorUpgradeResult(String channelUserID, String channelUserName) {
		this.channelUserID = channelUserID;
		this.channelUserName = channelUserName;
	}

	public String getChannelUserID() {
		return channelUserID;
	}

	public String getChannelUserName() {
		return channelUserName;
	}
}
