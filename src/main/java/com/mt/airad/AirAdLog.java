/*
 * Static helpers that write the library's messages to Logcat under one tag. Startup details,
 * network failures and server messages go out as info; missing app ID or manifest entries as
 * errors; problems handling ad actions as warnings.
 */
package com.mt.airad;

import android.util.Log;

class AirAdLog {
	private static String TAG = "airAD";

	protected static void logStartup() {
		Log.i(TAG, "[ airAD start! ]");
		Log.i(TAG, "[ SDK version is 1.2.5 ]");
		Log.i(TAG, "[ Your APPID is " + AdConfig.currentAdId + " ]");
		Log.i(TAG,
				"[ Technology support, if need, please email to contact@vendor.example, Thank you ]");
	}

	protected static void logInfo(String str) {
		Log.i(TAG, str);
	}

	protected static void logOnlineFailed() {
		Log.i(TAG, "[ Online failed,please check network connection. ]");
	}

	protected static void logError(String str) {
		Log.e(TAG, str);
	}

	protected static void logAdRequestFailed() {
		Log.i(TAG, "[ Ad request failed,please check network connection. ]");
	}

	protected static void logPermissionMissing(String str) {
		Log.e(TAG, "[ Please add the Permission ( \"" + str
				+ "\" ) in your AndroidManifest.xml ]");
	}

	protected static void logClosed() {
		Log.i(TAG, "[ airAD closed ]");
	}

	/**
	 * Callers often pass an empty string, which yields just the fixed prefix and closing bracket.
	 */
	protected static void logException(String str) {
		Log.w(TAG, "[ AirAD throw an Exception " + str + "]");
	}

	protected static void logActivityMissing() {
		Log.e(TAG,
				"[ Please add the Activity ( \"com.mt.airad.MultiAD\" ) in your AndroidManifest.xml ]");
	}
}
