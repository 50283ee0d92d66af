// Stand-in for the GuoPan SDK: the SDK's own switch-account and logout events.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {

	void onSdkSwitchAccount();

	void onSdkLogout();
}
