/*
 * One SMS group entry holding a name to show and a type; openSms starts SmsActivity with the type
 * as the int extra "type".
 */
package me.zalrira.kaixin.activity;

import android.content.Context;
import android.content.Intent;

class SmsGroupItem {

	String mGroupName;
	
	final SmsGroupActivity mActivity;

	int mType;
	
	SmsGroupItem(SmsGroupActivity activity, Context context, 
			String groupName, int type) {

		mActivity = activity;
		mGroupName = groupName;
		mType = type;
	}

	void openSms() {
		Intent view = new Intent(mActivity, SmsActivity.class);
		view.putExtra("type", mType);
		
		mActivity.startActivity(view);
	}

}
