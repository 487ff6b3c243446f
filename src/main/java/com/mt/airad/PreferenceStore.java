/*
 * Wraps one private SharedPreferences file with a single long-lived editor. putValue writes
 * String, Integer, Long, Float or Boolean values and commits each at once. Any other type,
 * including null, is not written and returns false. The getters return an empty string or 0 for a
 * missing key.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Persistent key-value storage helper using SharedPreferences. Supports typed
 * read/write for String, int, float operations. Singleton created from the
 * first activity passed in.
 */
class PreferenceStore {
	private static PreferenceStore instance = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private PreferenceStore(Activity activity) {
		prefs = activity.getSharedPreferences("information", Activity.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * The activity is used only on the first call. Later calls return the same store whatever
	 * activity they pass.
	 */
	protected static PreferenceStore getInstance(Activity activity) {
		if (instance == null) {
			instance = new PreferenceStore(activity);
		}
		return instance;
	}

	protected String getString(String key) {
		return prefs.getString(key, "");
	}

	protected boolean putValue(String key, Object obj) {
		boolean supported = true;
		if (obj instanceof String) {
			editor.putString(key, obj.toString()).commit();
		}
		else if (obj instanceof Integer) {
			editor.putInt(key, (Integer) obj).commit();
		}
		else if (obj instanceof Long) {
			editor.putLong(key, (Long) obj).commit();
		}
		else if (obj instanceof Float) {
			editor.putFloat(key, (Float) obj).commit();
		}
		else if (obj instanceof Boolean) {
			editor.putBoolean(key, (Boolean) obj).commit();
		}
		else {
			supported = false;
		}
		return supported;
	}

	protected int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	protected float getFloat(String key) {
		return prefs.getFloat(key, 0);
	}
}
