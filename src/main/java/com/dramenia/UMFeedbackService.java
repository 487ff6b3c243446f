package com.dramenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dramenia.util.FeedbackStore;
import com.dramenia.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import me.zalrira.kaixin.R;

/**
 * Entry points of the feedback component: the feedback screen and the reply check.
 */
public class UMFeedbackService {

	static final String REPLY_URL = "http://feedback.whalecloud.com/feedback/replies";

	/** Opens the feedback screen. */
	public static void openUmengFeedbackSDK(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	/**
	 * Asks the feedback server in the background for the replies to each recorded feedback and
	 * shows those not shown before in an AlertDialog.
	 */
	public static void enableNewReplyNotification(final Context context, NotificationType type) {
		// Bound to the main looper, so showNew builds its dialog on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				for (final String id : FeedbackStore.ids(context, "feedback")) {
					// Each recorded id is asked in turn; a failing request is logged and the rest
					// still run.
					try {
						JSONObject request = new JSONObject().put("feedback_id", id);
						final JSONArray replies = new JSONObject(HttpUtil.post(request, REPLY_URL, "reply"))
								.getJSONArray("replies");
						// counted and shown on the main thread, so two checks never show a reply twice
						handler.post(() -> showNew(context, id, replies));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Shows only replies past the stored count: with 3 replies and 1 shown, it shows replies 2 and
	 * 3 and stores 3. Nothing is shown while the activity is finishing.
	 */
	static void showNew(Context context, String id, JSONArray replies) {
		int shown = FeedbackStore.repliesShown(context, id);
		if (shown >= replies.length() || ((Activity) context).isFinishing()) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (int i = shown; i < replies.length(); i++) {
			text.append(text.length() > 0 ? "\n" : "").append(replies.optString(i));
		}
		// The full count is stored, so the next check starts after the last reply shown here.
		FeedbackStore.setRepliesShown(context, id, replies.length());
		new AlertDialog.Builder(context).setTitle(R.string.feedback_reply_title).setMessage(text)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
