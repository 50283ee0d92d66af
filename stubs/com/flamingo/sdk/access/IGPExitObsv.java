// Stand-in for the GuoPan SDK: the exit result's observer.
package com.flamingo.sdk.access;

public interface IGPExitObsv {

	void onExitFinish(GPExitResult r);
}
