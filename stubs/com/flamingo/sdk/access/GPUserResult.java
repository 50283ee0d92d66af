// Stand-in for the GuoPan SDK: the login result, 0 for success.
package com.flamingo.sdk.access;

public class GPUserResult {

	public int mErrCode;
}
