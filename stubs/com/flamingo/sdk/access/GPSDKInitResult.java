// Stand-in for the GuoPan SDK: the init result, 0 for success.
package com.flamingo.sdk.access;

public class GPSDKInitResult {

	public int mInitErrCode;
}
