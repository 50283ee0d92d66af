// Stand-in for the GuoPan SDK: its API, as GPApiFactory hands it over.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;

public interface IGPApi {

	void setLogOpen(boolean open);

	void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

	void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);

	void login(Activity activity, IGPUserObsv obsv);

	String getLoginUin();

	String getLoginToken();

	String getAccountName();

	void logout();

	void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

	void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

	void exit(IGPExitObsv obsv);

	void queryCertInfo(IGPQueryCertInfoObsv obsv);

	void openCertWindow(IGPOpenCertWindowObsv obsv);

	void onCreate(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onNewIntent(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onRestart(Activity activity);
}
