package com.mt.airad;

import android.graphics.Bitmap;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the SDK's own images (AdConfig.imageNames) that the online reply names and keeps them
 * in AdConfig's bitmaps. RL is read as a JSON object of image name to path under the host HN, as
 * banner pages are HN + BU; FV, the images' version, is stored for the next online payload.
 */
class AdImageManager {
	private static AdImageManager instance = null;
	private AdConfig config;
	private HttpRequester requester;
	private PreferenceStore prefs;

	private AdImageManager(AirAD airad) {
		config = AdConfig.getInstance();
		requester = HttpRequester.getInstance(airad);
		prefs = PreferenceStore.getInstance(airad.activity);
	}

	protected static AdImageManager getInstance(AirAD airad) {
		// Created once; later calls ignore their airad and return the first instance.
		if (instance == null) {
			instance = new AdImageManager(airad);
		}
		return instance;
	}

	protected void handleResponse(String fileVersion, String resourceList, String host) {
		String[] names = config.imageNames;
		HashMap urls = new HashMap();
		try {
			JSONObject paths = new JSONObject(resourceList);
			// Only names the list contains get a URL; the other images keep their current bitmaps.
			for (int i = 0; i < names.length; ++i) {
				if (paths.has(names[i])) {
					urls.put(names[i], host + paths.getString(names[i]));
				}
			}
		} catch (JSONException ex) {
			// A list that is not a JSON object, or a path that is not a string, leaves every
			// bitmap and FV unchanged.
			AirAdLog.logException(":image list");
			return;
		}

		HashMap bitmaps = requester.downloadImages(urls);
		// Nothing downloaded means FV is not stored, so the stored version stays the old one.
		if (bitmaps.isEmpty()) {
			return;
		}
		// The order of imageNames decides the slot: 0 close icon, 1 banner background, 2
		// foreground, 3 corner.
		if (bitmaps.containsKey(names[0])) AdConfig.closeIcon = (Bitmap) bitmaps.get(names[0]);
		if (bitmaps.containsKey(names[1])) AdConfig.bannerBackground = (Bitmap) bitmaps.get(names[1]);
		if (bitmaps.containsKey(names[2])) AdConfig.bannerForeground = (Bitmap) bitmaps.get(names[2]);
		if (bitmaps.containsKey(names[3])) AdConfig.adCorner = (Bitmap) bitmaps.get(names[3]);
		prefs.putValue("FV", fileVersion);
	}
}
