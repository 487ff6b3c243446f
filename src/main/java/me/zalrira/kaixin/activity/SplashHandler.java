package me.zalrira.kaixin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import me.zalrira.kaixin.data.DataHelper;
import me.zalrira.lib.util.TextUtil;

/**
 * Splash timer target: message 1 loads the data and moves on to MainActivity.
 */
class SplashHandler extends Handler {

	final SplashScreenActivity mActivity;
	
	SplashHandler(SplashScreenActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			/* Load the data, check for updates once a day, then start the main activity. */
			DataHelper.init(mActivity);
			if (mActivity.isNetworkConnected() && 
					SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, "-").compareToIgnoreCase(TextUtil.getToday()) != 0) {
				// The check goes to the network, so it runs on its own thread, off the UI thread.
				new Thread(new Runnable() {
					public void run() {
						mActivity.checkForUpdates();
					}
				}, "update check").start();
				// The date is only saved when a check started, so a launch while offline leaves the
				// next online launch free to check.
				SplashScreenActivity.mShare.edit().putString(SplashScreenActivity.SET_DATA_HAVE_CHECK, TextUtil.getToday()).commit();
			}
			Intent mainIntent = new Intent(mActivity, MainActivity.class);
			
			mActivity.startActivity(mainIntent);
			mActivity.finish();
		}
	}
}
