/*
 * Collects feedback text and posts it in the background, reporting the outcome by toast. A tap on
 * send trims the text and refuses an empty one. Otherwise it builds a JSON object with a type, a
 * fresh random feedback_id and the content, and starts a PostFeedbackThread with it. The outcome
 * comes back as a "postFeedbackFinished" broadcast, which the receiver registered in onCreate
 * turns into a success or failure toast; onDestroy unregisters it, so a result arriving after the
 * screen is gone shows nothing.
 */
package com.dramenia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dramenia.post.PostFeedbackThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import me.zalrira.kaixin.R;

/**
 * The feedback screen: a text field and a send button; the text goes to the feedback server
 * through PostFeedbackThread, whose broadcast tells whether it went through.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
	private EditText mText;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the exact extra "succeed" counts as success; a missing extra or any other value
			// shows the failure toast.
			boolean succeed = "succeed".equals(intent.getStringExtra("PostFeedbackBroadcast"));
			Toast.makeText(FeedbackActivity.this,
					succeed ? R.string.feedback_succeeded : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		setTitle(R.string.feedback_title);
		mText = (EditText) findViewById(R.id.feedback_text);
		findViewById(R.id.feedback_send).setOnClickListener(this);
		registerReceiver(mReceiver, new IntentFilter("postFeedbackFinished"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		String text = mText.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", "new_feedback");
			json.put("feedback_id", UUID.randomUUID().toString());
			json.put("content", text);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		new PostFeedbackThread(json, this).start();
	}
}
