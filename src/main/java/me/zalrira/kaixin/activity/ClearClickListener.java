/*
 * Empties the label field of the WhealConfigActivity row whose delete button was clicked.
 */
package me.zalrira.kaixin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import me.zalrira.kaixin.R;

class ClearClickListener implements View.OnClickListener {
	
	final WhealConfigActivity mActivity;
	
	ClearClickListener(WhealConfigActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int size = mActivity.mItemViews.size();
		for (int i = 0; i < size; i ++) {
			ImageButton button = (ImageButton) ((View)mActivity.mItemViews.get(i)).findViewById(R.id.location_del);
			// One listener serves every row, so the clicked view is compared by identity with each
			// row's delete button to find the row.
			if (button == v) {
				EditText locationEdit = (EditText) ((View)mActivity.mItemViews.get(i)).findViewById(R.id.location_string);
				locationEdit.setText("");
			}
		}
	}
}
