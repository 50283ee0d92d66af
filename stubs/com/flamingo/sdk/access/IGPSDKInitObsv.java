// Stand-in for the GuoPan SDK: the init result's observer.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {

	void onInitFinish(GPSDKInitResult result);
}
