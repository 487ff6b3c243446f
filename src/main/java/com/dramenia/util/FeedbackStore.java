package com.dramenia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps feedback in the app's SharedPreferences ("feedback"): the ids of each type, each feedback's
 * JSON by id, and how many replies to it were shown.
 */
public class FeedbackStore {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
	}

	/** Adds the id to the ids kept under type. */
	public static synchronized void record(Context context, String type, String id) {
		List<String> ids = ids(context, type);
		// An id already kept is skipped, so recording it twice leaves one entry.
		if (!ids.contains(id)) {
			ids.add(id);
			// Ids are stored comma-joined and read back by splitting on commas, so an id must not
			// contain a comma.
			prefs(context).edit().putString(type, TextUtils.join(",", ids)).commit();
		}
	}

	public static List<String> ids(Context context, String type) {
		String ids = prefs(context).getString(type, "");
		// An empty string gives an empty list rather than one empty id; the copy lets callers add
		// to it.
		return new ArrayList<String>(ids.length() == 0 ? new ArrayList<String>() : Arrays.asList(ids.split(",")));
	}

	public static void saveSucceeded(Context context, JSONObject json) {
		save(context, json);
	}

	public static void saveFailed(Context context, JSONObject json) {
		save(context, json);
	}

	static void save(Context context, JSONObject json) {
		prefs(context).edit().putString("feedback_" + json.optString("feedback_id"), json.toString()).commit();
	}

	public static int repliesShown(Context context, String id) {
		// 0 when no reply to this id was ever shown.
		return prefs(context).getInt("replies_shown_" + id, 0);
	}

	public static void setRepliesShown(Context context, String id, int count) {
		prefs(context).edit().putInt("replies_shown_" + id, count).commit();
	}
}
