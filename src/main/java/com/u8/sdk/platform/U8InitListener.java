/*
 * Receives the channel results that U8SDK routes: codes 1 and 2 to onInitResult, 4 and 5 to login,
 * 10, 11, 33 and 34 to pay, 27 and 29 to real-name, and other codes to onResult.
 */
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * The game's side of U8SDK.onResult and the other results of the channel.
 */
public interface U8InitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, UToken token);

	void onSDKLoginSuccess();

	void onSwitchAccount(UToken token);

	void onLogout();

	void onPayResult(int code, String msg);

	void onSinglePayResult(int code, U8Order order);

	void onProductQueryResult(List<ProductQueryResult> productList);

	void onRealnameResult(URealNameInfo info);

	void onResult(int code, String msg);

	void onDestroy();
}
