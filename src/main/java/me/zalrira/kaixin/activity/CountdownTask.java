/*
 * Each tick decrements the activity's seconds and posts message 0x00; at zero it cancels itself
 * and posts 0x01 to the handler.
 */
package me.zalrira.kaixin.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final CidianActivity mActivity;
	
	CountdownTask(CidianActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void run() {
		mActivity.mSeconds--;
		mActivity.mHandler.sendEmptyMessage(0x00);
		
		if (mActivity.mSeconds == 0) {
			mActivity.mTimerTask.cancel();
			mActivity.mHandler.sendEmptyMessage(0x01);
		}
	}
}
