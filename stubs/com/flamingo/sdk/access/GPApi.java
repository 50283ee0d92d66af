// Stand-in for the GuoPan SDK's sign-in, billing, real-name, exit and player info service. There is no
// GuoPan server: init succeeds when the app ID and key are given, login signs in one account, buy answers
// unpaid, exit answers 1 and the certified age is 0, unless a test's own call sets the public fields.
// Lifecycle calls are written to the log, tag "GPApi".
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApi implements IGPApi {

	public String accountName = "player";
	public boolean failNextLogin;
	public int payErrCode = 1;
	public int exitCode = 1;
	public int certAge;

	public IGPSDKInnerEventObserver observer;
	public GPSDKGamePayment lastPayment;
	public GPSDKPlayerInfo playerInfo;

	private String loginUin;
	private String loginToken;

	public void setLogOpen(boolean open) {
	}

	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
		this.observer = observer;
	}

	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0;
		obsv.onInitFinish(result);
	}

	public void login(Activity activity, IGPUserObsv obsv) {
		GPUserResult result = new GPUserResult();
		if (failNextLogin) {
			failNextLogin = false;
			result.mErrCode = 1;
		} else {
			loginUin = "10001";
			loginToken = UUID.randomUUID().toString();
		}
		obsv.onFinish(result);
	}

	public String getLoginUin() {
		return loginUin;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getAccountName() {
		return loginUin == null ? null : accountName;
	}

	public void logout() {
		loginUin = null;
		loginToken = null;
		observer.onSdkLogout();
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		lastPayment = payment;
		GPPayResult result = new GPPayResult();
		result.mErrCode = payErrCode;
		obsv.onPayFinish(result);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
		this.playerInfo = playerInfo;
		obsv.onUploadFinish(new GPUploadPlayerInfoResult());
	}

	public void exit(IGPExitObsv obsv) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = exitCode;
		obsv.onExitFinish(result);
	}

	public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
		GPQueryCertInfo info = new GPQueryCertInfo();
		info.mAge = certAge;
		obsv.onQueryCertInfoFinish(new GPQueryCertResult(), info);
	}

	public void openCertWindow(IGPOpenCertWindowObsv obsv) {
		// The window closes at once.
		obsv.onOpenCertWindowFinish(new GPOpenCertWindowResult());
	}

	public void onCreate(Activity activity) {
		Log.d("GPApi", "onCreate");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d("GPApi", "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onPause(Activity activity) {
		Log.d("GPApi", "onPause");
	}

	public void onResume(Activity activity) {
		Log.d("GPApi", "onResume");
	}

	public void onNewIntent(Activity activity) {
		Log.d("GPApi", "onNewIntent");
	}

	public void onStop(Activity activity) {
		Log.d("GPApi", "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d("GPApi", "onDestroy");
	}

	public void onRestart(Activity activity) {
		Log.d("GPApi", "onRestart");
	}
}
