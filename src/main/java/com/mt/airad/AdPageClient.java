/*
 * When a page finishes, hides the vertical scrollbar and tags the stored WebView true, which
 * refreshAd reads as loaded. It then calls onPageReady.
 */
package com.mt.airad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdPageClient extends WebViewClient {

	final AdController owner;
	final WebView webView;

	AdPageClient(AdController adController, WebView webview) {
		this.owner = adController;
		this.webView = webview;
	}

	public void onPageFinished(WebView webview, String url) {
		webView.setVerticalScrollBarEnabled(false);
		webView.setTag(Boolean.valueOf(true));
		owner.onPageReady();
	}
}
