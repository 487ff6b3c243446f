/*
 * Resets the XH status and data through DataHelper, then refreshes the activity's adapter and
 * moves its view flow back to the first item.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.kaixin.data.DataHelper;

class JokeRefreshClickListener implements View.OnClickListener {
	
	JokeActivity mActivity;
	
	JokeRefreshClickListener(JokeActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		DataHelper.setStatusXH();
		DataHelper.initXH();
		mActivity.mAdapter.refreshData();
		mActivity.mViewFlow.setSelection(0);
	}
}
