/*
 * U8Platform.exitSDK calls it only when the channel was never initialized.
 */
package com.u8.sdk.platform;

public interface U8ExitListener {

	/**
	 * There is no channel exit to run: the game shows its own exit dialog.
	 */
	void onGameExit();
}
