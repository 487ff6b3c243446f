/*
 * Uploads one feedback JSON object on its own thread and broadcasts the outcome. The constructor
 * marks the object as sending. run posts it only when its type is "new_feedback", records the
 * feedback id and marks and saves the object as succeeded or failed. It then sends a
 * "postFeedbackFinished" broadcast carrying the status and the id.
 */
package com.dramenia.post;

import android.content.Context;
import android.content.Intent;

import com.dramenia.util.FeedbackJson;
import com.dramenia.util.FeedbackStore;
import com.dramenia.util.HttpUtil;

import org.json.JSONObject;

/**
 * 启动线程，上传反馈.
 * 
 */
public class PostFeedbackThread extends Thread {

	// 被上传的反馈的数据对象
	JSONObject json;
	Context context;
	static String TAG = "PostFeedbackThread";

	public PostFeedbackThread(JSONObject json, Context context) {
		FeedbackJson.markSending(json);
		this.json = json;
		this.context = context;
	}

	public void run() {
		JSONObject responseJSON = null;
		Intent broadcastIntent = new Intent().setAction("postFeedbackFinished");

		try {
			// Other types skip the upload and the "type" extra. Those types, and any exception
			// during the post or the parse, leave responseJSON null for the success check below.
			if ("new_feedback".equals(json.optString("type"))) {
				String response = HttpUtil.post(json,
						"http://feedback.whalecloud.com/feedback/feedbacks",
						"feedback");
				broadcastIntent.putExtra("type", "feedback");
				responseJSON = new JSONObject(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String feedbackId = FeedbackJson.getString(json, "feedback_id");

		FeedbackStore.record(context, "feedback", feedbackId);

		if (FeedbackJson.isSucceeded(responseJSON)) {
			FeedbackJson.markSucceeded(json);
			FeedbackStore.saveSucceeded(context, json);
			broadcastIntent.putExtra("PostFeedbackBroadcast", "succeed");
		} else {
			FeedbackJson.markFailed(json);
			FeedbackStore.saveFailed(context, json);
			broadcastIntent.putExtra("PostFeedbackBroadcast", "fail");
		}

		broadcastIntent.putExtra("feedback_id", feedbackId);

		context.sendBroadcast(broadcastIntent);
	}

}
