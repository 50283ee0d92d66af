/*
 * Tracks the visitor upgrade. showUpgrade raises the upgrading flag and starts a channel login.
 * U8SDK then offers every login answer to onUpgradeResult, which takes it only while the flag is
 * up and passes it to the listener set with setListener.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.GuoPanSDK;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.u8.sdk.verify.UVisitorUpgradeResult;

/**
 * A player is a visitor while no channel account is logged in; the upgrade logs one in.
 */
public class U8Visitor {

	public interface IVisitorListener {

		void onUpgradeSuccess(UVisitorUpgradeResult upgradeResult);

		void onUpgradeFailed(String message);
	}

	private static U8Visitor instance;

	private IVisitorListener listener;

	private boolean upgrading;

	public static U8Visitor getInstance() {
		if (instance == null) {
			instance = new U8Visitor();
		}
		return instance;
	}

	public void setListener(IVisitorListener listener) {
		this.listener = listener;
	}

	public boolean isVisitor() {
		return !U8SDK.getInstance().isLogined();
	}

	public void showUpgrade() {
		upgrading = true;
		GuoPanSDK.getInstance().login();
	}

	/**
	 * Takes the channel's login result while an upgrade waits for it: the account, or null and the failure.
	 *
	 * @return whether an upgrade took it
	 */
	public boolean onUpgradeResult(UToken token, String failMsg) {
		// With no upgrade waiting, U8SDK keeps the answer and hands it to the game as a normal
		// login.
		if (!upgrading) {
			return false;
		}
		upgrading = false;
		if (token != null) {
			listener.onUpgradeSuccess(new UVisitorUpgradeResult(token.getSdkUserID(), token.getSdkUsername()));
		} else {
			listener.onUpgradeFailed(failMsg);
		}
		return true;
	}
}
