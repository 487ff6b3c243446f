package me.zalrira.kaixin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import me.zalrira.lib.view.WhealViewHelper;

/**
 * Takes a new item count from the count field and rebuilds the rows for it.
 */
class SplitNumTextWatcher implements TextWatcher {

	final WhealConfigActivity mActivity;

	SplitNumTextWatcher(WhealConfigActivity activity) {
		mActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int num;
		try {
			// Empty or non-numeric text, as while the field is being cleared, leaves the rows as
			// they are; so does a count outside 1 to NUM_MAX_WHEAL_ITEMS.
			num = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			return;
		}
		// InitItemsView writes the count back into the field, so an unchanged count stops here.
		if (num >= 1 && num <= WhealViewHelper.NUM_MAX_WHEAL_ITEMS && num != WhealViewHelper.splitNum) {
			WhealViewHelper.splitNum = num;
			mActivity.InitItemsView();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int before, int count, int after) {
	}
}
