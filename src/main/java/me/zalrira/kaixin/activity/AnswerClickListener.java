/*
 * Checks the chosen answer to the current quiz question in CidianActivity and shows a green or red
 * verdict in its result view. It reads and writes the activity's fields directly: the checked id,
 * current position, score, first-score flag and timer state. The score changes only while
 * mFirstScore is set, and the flag is cleared after that first scored check.
 */
package me.zalrira.kaixin.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import me.zalrira.kaixin.data.BeanQuestion;
import me.zalrira.kaixin.data.DataHelper;

class AnswerClickListener implements View.OnClickListener {
	
	final CidianActivity mActivity;
	
	AnswerClickListener(CidianActivity activity) {
		mActivity = activity;
	}
		
	@Override
	public void onClick(View v) {
		// A negative mIDChecked means no option is selected, so the click only shows a prompt.
		if (mActivity.mIDChecked < 0) {
			mActivity.mResult.setText("请选择答案!");
			mActivity.mResult.setTextColor(Color.RED);
		}
		else {
			String strResult = "";
			char answer[] = {'A', 'B', 'C', 'D', 'E'};
			if (mActivity.mCurPosition >= 0 && 
					mActivity.mCurPosition < DataHelper.mDataCiDian.size()) {
				
				// The countdown starts on the first answered question: the first tick comes after
				// 500 ms, then one every second. mStartTimer is cleared because a Timer rejects
				// scheduling the same task twice.
				if (mActivity.mStartTimer) {
					mActivity.mTimer.schedule(mActivity.mTimerTask, 500, 1000);   
					mActivity.mStartTimer = false;
				}
				
				BeanQuestion question = DataHelper.mDataCiDian.get(mActivity.mCurPosition);
				if (question != null) {
					if (mActivity.mIDChecked == question.id) {
						mActivity.mResult.setText("恭喜！回答正确. ");	
						mActivity.mResult.setTextColor(Color.GREEN);
						if (mActivity.mFirstScore) {
							mActivity.mScore += CidianActivity.SCORE_RIGHT;
							mActivity.mFirstScore = false;
							mActivity.mTxtScoreCur.setText("计分牌：" + mActivity.mScore + " 分");
						}
					}
					else {
						TextView resultView = mActivity.mResult;
						// nAnwser indexes the letter table, so 0 shows A and 4 shows E; it must
						// lie between 0 and 4.
						strResult = "抱歉！回答失败，正确答案是: " + answer[question.nAnwser];
						resultView.setText(strResult);
						mActivity.mResult.setTextColor(Color.RED);
						if (mActivity.mFirstScore) {
							mActivity.mScore += CidianActivity.SCORE_WRONG;
							mActivity.mFirstScore = false;
							mActivity.mTxtScoreCur.setText("计分牌：" + mActivity.mScore + " 分");
						}
					}
					// The question is marked with status 1 whether the answer was right or wrong.
					if (DataHelper.mDb != null) {
						DataHelper.mDb.cidian_updateStatus(question.id, 1);
					}
				}
			}
		}
	}
}
