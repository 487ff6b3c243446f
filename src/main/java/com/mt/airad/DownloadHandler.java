package com.mt.airad;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that the ad page starts to the system (the browser) as a view intent.
 */
class DownloadHandler implements DownloadListener {
	final MultiAD owner;

	DownloadHandler(MultiAD multiAD) {
		this.owner = multiAD;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			// A URL that no app can view, or that fails to parse, is caught below and logged
			// instead of breaking the ad page.
			owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			AirAdLog.logException(url);
		}
	}
}
