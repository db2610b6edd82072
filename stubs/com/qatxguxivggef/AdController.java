// Stand-in for the ad network's controller, which is not rebuilt here: it only logs each call.
package com.qatxguxivggef;

import android.content.Context;
import android.util.Log;

public class AdController {

	private static final String TAG = "AdController";

	private String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		Log.i(TAG, "loadAd " + sectionId);
	}

	public void loadNotification() {
		Log.i(TAG, "loadNotification " + sectionId);
	}
}
