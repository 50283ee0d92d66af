// Stand-in for the GuoPan SDK: each request for the API starts a new GPApi, which getGPApi then returns.
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {

	private static GPApi api;

	public static void getGPApiForMarshmellow(Context context, Callback callback) {
		api = new GPApi();
		callback.onCallBack(api);
	}

	public static IGPApi getGPApi() {
		if (api == null) {
			api = new GPApi();
		}
		return api;
	}
}
