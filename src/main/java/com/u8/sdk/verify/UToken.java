/*
 * U8SDK.onLoginResult fills both user IDs from the JSON's uin and both names from its username.
 * Login, switch and visitor upgrade all hand this object on.
 */
package com.u8.sdk.verify;

/**
 * A logged-in account. There is no account server: the U8 user is the channel's user.
 */
public class UToken {

	private String userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token;

	public UToken(String userID, String sdkUserID, String username, String sdkUsername, String token) {
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.sdkUsername = sdkUsername;
		this.token = token;
	}

	public String getUserID() {
		return userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getUsername() {
		return username;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public String getToken() {
		return token;
	}
}
