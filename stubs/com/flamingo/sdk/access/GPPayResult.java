// Stand-in for the GuoPan SDK: the payment result: 0 paid, 4 cancelled, others failed.
package com.flamingo.sdk.access;

public class GPPayResult {

	public int mErrCode;
}
