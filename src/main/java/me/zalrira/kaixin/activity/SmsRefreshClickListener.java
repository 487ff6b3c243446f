/*
 * Resets the SMS status, reloads the data for the activity's nType, then refreshes the flow
 * adapter and returns to the first item.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.kaixin.data.DataHelper;

class SmsRefreshClickListener implements View.OnClickListener {
	
	final SmsActivity mActivity;
	
	SmsRefreshClickListener(SmsActivity activity) {
		mActivity = activity;
	}
	
	@Override 
	public void onClick(View arg0) {
		DataHelper.setStatusSms();
		DataHelper.initSms(mActivity.nType);
		mActivity.flowAdapter.refreshData();
		mActivity.mViewFlow.setSelection(0);
	}
}
