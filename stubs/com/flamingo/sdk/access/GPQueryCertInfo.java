// Stand-in for the GuoPan SDK: the player's certification, an age above 0 when certified.
package com.flamingo.sdk.access;

public class GPQueryCertInfo {

	public int mAge;
}
