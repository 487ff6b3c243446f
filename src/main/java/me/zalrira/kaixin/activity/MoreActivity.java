/*
 * Shows a list whose rows come from a MoreAdapter built with this activity. A tap asks the adapter
 * for the MoreItem at that index and calls its launch. Feedback-reply alerts are switched on at
 * creation, and pause and resume are reported to MobclickAgent.
 */
package me.zalrira.kaixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dramenia.NotificationType;
import com.dramenia.UMFeedbackService;
import com.mobclick.android.MobclickAgent;

import me.zalrira.kaixin.R;

public class MoreActivity extends Activity implements AdapterView.OnItemClickListener{
	private MoreAdapter mAdapter;
	private ListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		setContentView(R.layout.activity_more);
		
		mListView = (ListView) findViewById(R.id.listViewMore);
		mAdapter = new MoreAdapter(this);
		mListView.setAdapter( mAdapter );
		mListView.setOnItemClickListener( this );
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// The tapped index is resolved through the adapter, so the list order and the launched
		// item stay the same.
		MoreItem item = (MoreItem) mAdapter.getItem(index);
		item.launch();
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
