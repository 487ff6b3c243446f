/*
 * After every edit, copies a row's text into WhealActivity.mStringList at the row's index, so the
 * wheel labels follow the config screen.
 */
package me.zalrira.kaixin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import me.zalrira.kaixin.R;

class ConfigTextWatcher implements TextWatcher {

	final WhealConfigActivity mActivity;
	
	public int mIndex;
	
	ConfigTextWatcher(WhealConfigActivity activity, int index) {
		mActivity = activity;
		mIndex = index;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		// mIndex must be valid in both mItemViews and mStringList; the row is looked up again on
		// each change.
		View item = (View)mActivity.mItemViews.get(mIndex);
		
		EditText locationEdit = (EditText) item.findViewById(R.id.location_string);
		
		// 动态改变List的值
		WhealActivity.mStringList.set(mIndex, locationEdit.getText().toString());
	}

	/**
	 * Only the final text matters, so the other two callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	
}
