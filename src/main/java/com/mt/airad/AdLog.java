package com.mt.airad;

import android.util.Log;

/**
 * Debug log of HttpRequester; its dotted messages tell which failure a post caught.
 */
class AdLog {
	private static String TAG = "airAD";

	protected static void log(String str) {
		// Debug level under the tag airAD, which the tests read back.
		Log.d(TAG, str);
	}
}
