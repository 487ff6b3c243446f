/*
 * Validates the begin and end hours typed in the dialog. It then stores them in the activity,
 * shows them as a range and saves both to the shared preferences.
 */
package me.zalrira.kaixin.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class PushTimeConfirmListener implements DialogInterface.OnClickListener {
	
	final PushSettingActivity mActivity;
	
	private final EditText mBeginText;
	private final EditText mEndText;
	
	PushTimeConfirmListener(PushSettingActivity activity, EditText begin, EditText end) {
		mActivity = activity;
		mBeginText = begin;
		mEndText = end;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			int nBeginTime = Integer.parseInt(mBeginText.getText().toString());
			int nEndTime = Integer.parseInt(mEndText.getText().toString());
			
			// Accepts 0 <= begin <= end <= 24, so 8 and 22 pass, while 22 and 8, or 9 and 25, are
			// rejected. Equal hours are allowed.
			if (nBeginTime < 0 || nBeginTime > nEndTime || nEndTime > 24) {
				Toast.makeText(mActivity, "请输入0-24之间有效的时间段", Toast.LENGTH_SHORT).show();
				return;
			}
			mActivity.mBeginTime = nBeginTime;
			mActivity.mEndTime = nEndTime;
			
			mActivity.mTxtPushTime.setText(nBeginTime + ":00 - " + nEndTime + ":00");
			
			// Each key gets its own edit and commit.
			SplashScreenActivity.mShare.edit().putInt(PushSettingActivity.SET_PUSH_START_TIME, nBeginTime).commit();
			SplashScreenActivity.mShare.edit().putInt(PushSettingActivity.SET_PUSH_END_TIME, nEndTime).commit();
		}
		catch (Exception e) {
			Toast.makeText(mActivity, "请输入0-24之间有效的时间段", Toast.LENGTH_SHORT).show();
		}
	}

}
