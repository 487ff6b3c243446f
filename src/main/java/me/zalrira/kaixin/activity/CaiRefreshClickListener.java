/*
 * Resets the JZW status and data through DataHelper, then refreshes the activity's adapter and
 * moves its view flow back to the first item.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.kaixin.data.DataHelper;

class CaiRefreshClickListener implements View.OnClickListener {
	
	final CaiActivity mActivity;
	
	CaiRefreshClickListener(CaiActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		DataHelper.setStatusJZW();
		DataHelper.initJZW();
		mActivity.mAdapter.refreshData();
		mActivity.mViewFlow.setSelection(0);
	}
}
