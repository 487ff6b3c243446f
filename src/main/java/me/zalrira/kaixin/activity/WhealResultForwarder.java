/*
 * Passes each wheel result id to WhealActivity's handler as an empty message whose what is that
 * id.
 */
package me.zalrira.kaixin.activity;

import me.zalrira.lib.view.WhealViewHelper.WhealResultListener;

class WhealResultForwarder implements WhealResultListener {
	
	final WhealActivity mActivity;
	
	WhealResultForwarder(WhealActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void actionResult(int resultid) {
		mActivity.mHandler.sendEmptyMessage(resultid);
	}
}
