/*
 * Made by U8SDK.onResult: code 29 gives typeQuery true and code 27 false; a reported age above 0
 * gives realname true.
 */
package com.u8.sdk.verify;

/**
 * A real-name result: whether the player is certified, and whether it answers a query or the certification window.
 */
public class URealNameInfo {

	private boolean realname;
	private boolean typeQuery;

	public URealNameInfo(boolean realname, boolean typeQuery) {
		this.realname = realname;
		this.typeQuery = typeQuery;
	}

	public boolean isRealname() {
		return realname;
	}

	public boolean isTypeQuery() {
		return typeQuery;
	}
}
