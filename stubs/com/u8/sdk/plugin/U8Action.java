// Stand-in for the U8 analytics service: each event and its params go to the log, tag "U8Action".
package com.u8.sdk.plugin;

import com.u8.sdk.SDKParams;
import com.u8.sdk.log.Log;

public class U8Action {

	private static U8Action instance;

	public static U8Action getInstance() {
		if (instance == null) {
			instance = new U8Action();
		}
		return instance;
	}

	public void createRole(SDKParams params) {
		customEvent("createRole", params);
	}

	public void enterGame(SDKParams params) {
		customEvent("enterGame", params);
	}

	public void levelUp(SDKParams params) {
		customEvent("levelUp", params);
	}

	public void login(SDKParams params) {
		customEvent("login", params);
	}

	public void register(SDKParams params) {
		customEvent("register", params);
	}

	public void purchase(SDKParams params) {
		customEvent("purchase", params);
	}

	public void customEvent(String eventName, SDKParams params) {
		Log.d("U8Action", eventName + " " + params);
	}
}
