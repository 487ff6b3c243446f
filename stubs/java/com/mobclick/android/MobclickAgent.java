/*
 * Stand-in for the Umeng (mobclick) analytics and update service. It reports nothing and checks
 * for no updates; each call is only written to the log.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** Crash reporting: the stand-in sends no reports. */
    public static void onError(Context context) {
        Log.d(TAG, "onError " + context.getClass().getSimpleName());
    }

    /** Update check: the stand-in offers no updates. */
    public static void update(Context context) {
        Log.d(TAG, "update " + context.getClass().getSimpleName());
    }

    /**
     * These only log; the real agent times sessions from them.
     */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }
}
