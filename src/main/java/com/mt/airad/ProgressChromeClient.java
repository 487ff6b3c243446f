/*
 * Mirrors the web view's load progress in MultiAD's progress bar and hides the bar once loading
 * completes.
 */
package com.mt.airad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A class that controls the progress bar on web view.
 */
class ProgressChromeClient extends WebChromeClient {
    final MultiAD activity;
	
	ProgressChromeClient(final MultiAD activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Once hideProgress or close has nulled the bar, progress callbacks change nothing.
		if (activity.progressBar != null) {
	        if (progress == 100) {
	        	activity.progressBar.setProgress(progress);
	        	activity.hideProgress();
	        } else {
	        	activity.progressBar.setProgress(progress);
	        }
		}
		super.onProgressChanged(view, progress);
	}
	
}
