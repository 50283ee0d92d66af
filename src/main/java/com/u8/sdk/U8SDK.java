/*
 * Central hub between the game's listener and the GuoPan channel. init loads the settings and
 * starts the channel; the channel then reports back through onResult and onLoginResult, which send
 * each code to the matching listener method. Login answers are offered to U8Visitor first, so a
 * waiting upgrade takes them. Lifecycle calls go to the channel's callback, which must be set
 * before the activity forwards any.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

import com.u8.sdk.log.Log;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.plugin.U8Visitor;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Holds the activity, the settings and the game's listener; the channel reports its results here.
 */
public class U8SDK {

	private static U8SDK instance;

	private Activity context;
	private U8InitListener listener;
	private SDKParams developInfo;
	private ActivityCallbackAdapter activityCallback;

	// The account logged in through the channel, null while there is none.
	private UToken tokenData;
	// Set while the channel logs in the account that the SDK switched to.
	private boolean switching;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * Reads assets/developer_config.properties and starts the channel's init.
	 */
	public void init(Activity context, U8InitListener listener) {
		this.context = context;
		this.listener = listener;
		this.developInfo = new SDKParams();
		// A missing or unreadable file is only printed. The channel still starts with whatever
		// keys were read, and getCurrChannel then throws.
		try (InputStream in = context.getAssets().open("developer_config.properties")) {
			Properties props = new Properties();
			props.load(in);
			for (String key : props.stringPropertyNames()) {
				developInfo.put(key, props.getProperty(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		GuoPanSDK.getInstance().initSDK(developInfo);
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * Throws NumberFormatException when U8_Channel is missing or is not a whole number.
	 */
	public int getCurrChannel() {
		return developInfo.getInt("U8_Channel");
	}

	public boolean isLogined() {
		return tokenData != null;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onResult(int code, String msg) {
		Log.d("U8SDK", "onResult.code:" + code + ";msg:" + msg);
		switch (code) {
		case 1:
		case 2:
			listener.onInitResult(code, msg);
			break;
		case 4:
			listener.onSDKLoginSuccess();
			break;
		case 5:
			// Cleared on failure too, or the next ordinary login would be taken as a switch.
			switching = false;
			if (!U8Visitor.getInstance().onUpgradeResult(null, msg)) {
				listener.onLoginResult(5, null);
			}
			break;
		case 10:
		case 11:
		case 33:
		case 34:
			listener.onPayResult(code, msg);
			break;
		case 27:
		case 29:
			// The channel reports the player's age; above 0 means certified.
			listener.onRealnameResult(new URealNameInfo(Integer.parseInt(msg) > 0, code == 29));
			break;
		default:
			listener.onResult(code, msg);
		}
	}

	/**
	 * The channel's login result, as JSON with uin, token and username.
	 */
	public void onLoginResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String uin = json.getString("uin");
			String name = json.optString("username");
			// uin is required, and a missing one takes the failure path; username and token are
			// optional. Example: {"uin":"10001","username":"player"} gives a token with both IDs
			// 10001 and both names player.
			tokenData = new UToken(uin, uin, name, name, json.optString("token"));
		} catch (Exception e) {
			onResult(5, e.getMessage());
			return;
		}
		// The switch is checked first, so the account switched to is never treated as a visitor
		// upgrade.
		if (switching) {
			switching = false;
			listener.onSwitchAccount(tokenData);
		} else if (!U8Visitor.getInstance().onUpgradeResult(tokenData, null)) {
			listener.onLoginResult(4, tokenData);
		}
	}

	/**
	 * The SDK has switched accounts: the channel logs the new one in.
	 */
	public void onSwitchAccount() {
		// Set before login, so the answer goes to onSwitchAccount even if it arrives during the
		// login call.
		switching = true;
		GuoPanSDK.getInstance().login();
	}

	public void onLogout() {
		tokenData = null;
		listener.onLogout();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onNewIntent(Intent newIntent) {
		activityCallback.onNewIntent(newIntent);
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		// The channel hears of the destroy before the game's listener does.
		activityCallback.onDestroy();
		listener.onDestroy();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}
}
