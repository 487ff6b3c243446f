package com.dramenia.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and marks feedback JSON. A feedback's "state" is "sending", "ok" or "fail"; the feedback
 * server answers a post with {"state":"ok"} when it stored it.
 */
public class FeedbackJson {

	public static void markSending(JSONObject json) {
		mark(json, "sending");
	}

	public static void markSucceeded(JSONObject json) {
		mark(json, "ok");
	}

	public static void markFailed(JSONObject json) {
		mark(json, "fail");
	}

	static void mark(JSONObject json, String state) {
		try {
			json.put("state", state);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getString(JSONObject json, String name) {
		// A missing name gives null, not an empty string.
		return json.optString(name, null);
	}

	public static boolean isSucceeded(JSONObject json) {
		// A null object or any state but "ok" counts as not succeeded.
		return json != null && "ok".equals(json.optString("state"));
	}
}
