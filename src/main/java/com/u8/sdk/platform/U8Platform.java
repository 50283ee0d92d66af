/*
 * Entry point that the game calls. Each method forwards to GuoPanSDK, and the results come back
 * through U8SDK to the listener given to init, so init must run before the rest.
 */
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.GuoPanSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

import java.util.UUID;

/**
 * What the game calls: each call goes to the channel, its results come back through U8SDK.onResult.
 */
public class U8Platform {

	private static U8Platform instance;

	public static U8Platform getInstance() {
		if (instance == null) {
			instance = new U8Platform();
		}
		return instance;
	}

	public void init(Activity context, U8InitListener listener) {
		U8SDK.getInstance().init(context, listener);
	}

	public void login(Activity context) {
		GuoPanSDK.getInstance().login();
	}

	public void logout() {
		GuoPanSDK.getInstance().logout();
	}

	/**
	 * Overwrites any orderID the caller set and draws a new one each call, so paying twice with
	 * the same params makes two orders.
	 */
	public void pay(Activity context, PayParams params) {
		// The channel takes the order ID as its serial number, which must be unique.
		params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
		GuoPanSDK.getInstance().pay(params);
	}

	public void submitExtraData(UserExtraData data) {
		GuoPanSDK.getInstance().sendExtraData(data);
	}

	public void exitSDK(U8ExitListener listener) {
		if (GuoPanSDK.getInstance().isInited()) {
			GuoPanSDK.getInstance().exitSDK();
		} else {
			listener.onGameExit();
		}
	}

	public void queryAntiAddiction() {
		GuoPanSDK.getInstance().queryRealName();
	}

	/**
	 * Reports true at once; the call itself gives no outcome.
	 */
	public boolean realNameRegister() {
		GuoPanSDK.getInstance().openRealName();
		return true;
	}
}
