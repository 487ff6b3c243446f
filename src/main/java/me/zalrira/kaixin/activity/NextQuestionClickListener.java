/*
 * Moves to the next question and redraws through setItems.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.kaixin.data.DataHelper;

class NextQuestionClickListener implements View.OnClickListener {
	
	final CidianActivity mActivity;
	
	NextQuestionClickListener(CidianActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		mActivity.mCurPosition ++;
		
		// 题目用完后重新加载一组
		if (mActivity.mCurPosition >= 7) {
			DataHelper.initCiDian();
			mActivity.mCurPosition = 0;
		}
		
		mActivity.setItems();
	}
}
