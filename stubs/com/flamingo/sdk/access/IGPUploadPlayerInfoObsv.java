// Stand-in for the GuoPan SDK: the player info upload's observer.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {

	void onUploadFinish(GPUploadPlayerInfoResult result);
}
