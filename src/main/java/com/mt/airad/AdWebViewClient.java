package com.mt.airad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * MultiAD's web view client: shows the progress bar while the ad page loads, then enables the
 * web view and shows the close button.
 */
class AdWebViewClient extends WebViewClient {
	final MultiAD owner;

	AdWebViewClient(MultiAD multiAD) {
		this.owner = multiAD;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.showProgress();
	}

	public void onPageFinished(WebView view, String url) {
		// The close button first appears once loading ends, and the web view takes input only from
		// then on.
		view.setEnabled(true);
		owner.showCloseButton();
	}
}
