/*
 * On the confirming dialog button, runs MainActivity.doExit first and then finishes the activity.
 */
package me.zalrira.kaixin.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mActivity;
	
	ExitConfirmListener(MainActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		mActivity.doExit();
		mActivity.finish();
	}
}
