/*
 * One More menu entry: a title to show and an intent action that launch starts. Subclasses
 * override launch to do something else.
 */
package me.zalrira.kaixin.activity;

import android.content.Context;
import android.content.Intent;

class MoreItem {

	String mTitle;
	String mAction;
	
	final MoreActivity mActivity;

	boolean mSelected;
	
	MoreItem(MoreActivity activity, Context context, String title, String action) {
		mActivity = activity;
		mTitle = title;
		mAction = action;
		mSelected = false;
	}

	void launch() {
		Intent view = new Intent(mAction);
		mActivity.startActivity(view);
	}

}
