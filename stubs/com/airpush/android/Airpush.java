// Stand-in for the Airpush ad SDK, an ad service that is not rebuilt here: creating it starts
// nothing.
package com.airpush.android;

import android.content.Context;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean test, boolean enableSmartWallAds,
			boolean enableIconAds) {
	}
}
