// Stand-in for the GuoPan SDK: the login result's observer.
package com.flamingo.sdk.access;

public interface IGPUserObsv {

	void onFinish(GPUserResult result);
}
