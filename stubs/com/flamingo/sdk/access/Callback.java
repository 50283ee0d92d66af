// Stand-in for the GuoPan SDK: hands over the SDK's API object.
package com.flamingo.sdk.access;

public interface Callback {

	void onCallBack(IGPApi igpApi);
}
