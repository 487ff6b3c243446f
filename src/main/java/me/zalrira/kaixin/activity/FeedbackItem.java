/*
 * A More menu item whose launch opens the feedback screen through UMFeedbackService, using the
 * adapter's activity, instead of starting an intent for its action.
 */
package me.zalrira.kaixin.activity;

import android.content.Context;

import com.dramenia.UMFeedbackService;

class FeedbackItem extends MoreItem {
	
	final MoreAdapter mAdapter;

	FeedbackItem(MoreAdapter adapter, MoreActivity activity, 
			Context context, String title, String action) {
		super(activity, context, title, action);
		mAdapter = adapter;
	}
	
	@Override
	void launch() {
		UMFeedbackService.openUmengFeedbackSDK(mAdapter.mActivity);
	}

}
