// Stand-in for the GuoPan SDK: the certification window's observer.
package com.flamingo.sdk.access;

public interface IGPOpenCertWindowObsv {

	void onOpenCertWindowFinish(GPOpenCertWindowResult r);
}
