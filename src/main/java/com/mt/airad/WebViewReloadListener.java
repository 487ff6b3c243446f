package com.mt.airad;

import android.view.animation.Animation;
import android.webkit.WebView;

/**
 * Animation listener that notifies the banner layout when the animation ends
 * and optionally reloads the WebView.
 */
class WebViewReloadListener implements Animation.AnimationListener {

	final BannerLayout owner;
	final boolean reloadOnEnd;
	final WebView webView;

	WebViewReloadListener(BannerLayout bannerLayout, boolean reload,
			WebView webView) {
		this.owner = bannerLayout;
		this.reloadOnEnd = reload;
		this.webView = webView;
	}

	/**
	 * Message 5 goes through owner.layout before the optional reload. It is sent even when no
	 * reload is requested.
	 */
	public void onAnimationEnd(Animation a) {
		owner.layout.sendMessage(5);
		if (reloadOnEnd) {
			webView.reload();
		}
	}

	public void onAnimationRepeat(Animation a) {
	}

	public void onAnimationStart(Animation a) {
	}
}
