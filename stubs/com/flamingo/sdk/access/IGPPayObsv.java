// Stand-in for the GuoPan SDK: the payment result's observer.
package com.flamingo.sdk.access;

public interface IGPPayObsv {

	void onPayFinish(GPPayResult result);
}
