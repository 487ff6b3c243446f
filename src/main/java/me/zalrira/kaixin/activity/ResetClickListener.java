/*
 * Restores the default slice count: it updates the count field and WhealViewHelper.splitNum, then
 * rebuilds the config rows.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.lib.view.WhealViewHelper;

class ResetClickListener implements View.OnClickListener {
	
	final WhealConfigActivity mActivity;
	
	ResetClickListener(WhealConfigActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		mActivity.mEditSplitNum.setText(String.valueOf(WhealViewHelper.NUM_DEFAULT_WHEAL_ITEMS));
		// Set directly as well, because InitItemsView reads splitNum to decide how many rows to
		// build.
		WhealViewHelper.splitNum = WhealViewHelper.NUM_DEFAULT_WHEAL_ITEMS;
		mActivity.InitItemsView();
	}

}
