/*
 * Sends the current question's title, with a fixed prompt before it, through SystemUtil.sendToSms.
 */
package me.zalrira.kaixin.activity;

import android.view.View;

import me.zalrira.kaixin.data.BeanQuestion;
import me.zalrira.kaixin.data.DataHelper;
import me.zalrira.lib.util.SystemUtil;

class ShareQuestionClickListener implements View.OnClickListener {
	
	final CidianActivity mActivity;
	
	ShareQuestionClickListener(CidianActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Unlike the answer check, the position is not range-checked here, so mCurPosition must be
		// a valid index into mDataCiDian.
		BeanQuestion question = DataHelper.mDataCiDian.get(mActivity.mCurPosition);
		
		String strMsg = "考考你: " + question.title;
		
		SystemUtil.sendToSms(mActivity, strMsg);
	}
}
