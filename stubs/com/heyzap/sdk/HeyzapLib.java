// Stand-in for the social ad service, which is not rebuilt here: it only logs the call.
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {

	public static void load(Context context) {
		Log.i("HeyzapLib", "load " + context.getPackageName());
	}
}
