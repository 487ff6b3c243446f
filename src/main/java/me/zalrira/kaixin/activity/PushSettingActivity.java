/*
 * Lets the user view and change the hour range for push notices. onCreate reads the start and end
 * hours from SplashScreenActivity.mShare, with defaults 9 and 21, and shows them as "9:00 -
 * 21:00". Tapping the time row goes through PushSettingClickListener. The dialog from
 * showTimeDialog fills two fields with the current hours and passes them to
 * PushTimeConfirmListener when the user confirms.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;

public class PushSettingActivity extends Activity {
	/**
	 * Preference keys for the hours, read here and shared with the listeners.
	 */
	public static final String SET_PUSH_START_TIME = "set_push_start_time";
	public static final String SET_PUSH_END_TIME = "set_push_end_time";
	/**
	 * Whole hours, shown with ":00" appended, e.g. 9 shows as "9:00".
	 */
	public int mBeginTime;
	public int mEndTime;
	public TextView mTxtPushTime;
	
	
	/**
	 * Each call inflates a new dialog view from the current field values, so it shows the latest
	 * saved hours.
	 */
	final void showTimeDialog(){
		final View view = getLayoutInflater().inflate(R.layout.dialog_dropdown_push, null);
		
		final EditText txtBegin = (EditText) view.findViewById(R.id.edit_push_begin);
		final EditText txtEnd = (EditText) view.findViewById(R.id.edit_push_end);
		
		txtBegin.setText(Integer.toString(mBeginTime));
		txtEnd.setText(Integer.toString(mEndTime));
		
		// The cancel button has a null listener, so it only dismisses the dialog and keeps the
		// hours.
		new AlertDialog.Builder(this)
				.setView( view )
		.setTitle(mBeginTime + ":00 - " + mEndTime + ":00")
		.setPositiveButton("设置", new PushTimeConfirmListener(this, txtBegin, txtEnd))
		.setNegativeButton("取消", null)
		.show();
	}

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_push_setting);
        
        // mShare is used without a null check, so it must already be set when this screen opens.
        mBeginTime = SplashScreenActivity.mShare.getInt(SET_PUSH_START_TIME, 9);
        mEndTime = SplashScreenActivity.mShare.getInt(SET_PUSH_END_TIME, 21);
        
        LinearLayout llayout = (LinearLayout) findViewById(R.id.linearlayout_push_time);
        mTxtPushTime = (TextView) findViewById(R.id.txt_push_time);
        mTxtPushTime.setText(mBeginTime + ":00 - " + mEndTime + ":00");
        llayout.setOnClickListener(new PushSettingClickListener(this));
        
    }

    @Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


}
