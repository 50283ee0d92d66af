// Stand-in for the GuoPan SDK: the exit result, 1 to end the game.
package com.flamingo.sdk.access;

public class GPExitResult {

	public int mResultCode;
}
