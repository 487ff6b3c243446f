/*
 * Opens the push time dialog of PushSettingActivity when the bound view is clicked.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

class PushSettingClickListener implements View.OnClickListener {
	
	final PushSettingActivity mActivity;
	
	PushSettingClickListener(PushSettingActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		mActivity.showTimeDialog();
	}
}
