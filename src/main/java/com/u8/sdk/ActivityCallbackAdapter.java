/*
 * Gives a channel no-op lifecycle hooks to override as needed; U8SDK forwards the activity's
 * events to the one adapter it holds.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * The activity's lifecycle, as U8SDK hands it to the channel.
 */
public abstract class ActivityCallbackAdapter {

	public void onCreate() { }

	public void onActivityResult(int requestCode, int resultCode, Intent data) { }

	public void onPause() { }

	public void onResume() { }

	public void onNewIntent(Intent newIntent) { }

	public void onStop() { }

	public void onDestroy() { }

	public void onRestart() { }
}
