// Stand-in for the push and wall ad service, which is not rebuilt here: it only logs each call.
package com.xdTxEAgL.LUZlMeON111149;

import android.content.Context;
import android.util.Log;

public class Airpush {

	private static final String TAG = "Airpush";

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "startPushNotification test=" + test);
	}

	public void startIconAd() {
		Log.i(TAG, "startIconAd");
	}

	public void startAppWall() {
		Log.i(TAG, "startAppWall");
	}

	public void startSmartWallAd() {
		Log.i(TAG, "startSmartWallAd");
	}
}
