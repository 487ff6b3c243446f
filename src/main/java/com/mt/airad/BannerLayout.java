package com.mt.airad;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

/**
 * Flips an AdContainer's ad web view in and out. The container holds the background image first
 * and the click overlay last; the ad web views sit between them, the newest just below the
 * overlay. Events 4/5 (banner will/did show) and 7/8 (will/did dismiss) go to the container.
 */
class BannerLayout {
	private Activity activity;
	AdContainer layout;

	BannerLayout(Activity activity) {
		this.activity = activity;
	}

	/** Flips the newest web view in; an animated banner page is reloaded once it is shown. */
	protected void showBanner(Activity activity, AdContainer container, boolean animated) {
		layout = container;
		// Second to last child: the newest web view, just below the click overlay.
		WebView webView = (WebView) container.getChildAt(container.getChildCount() - 2);
		container.sendMessage(4);
		webView.setVisibility(View.VISIBLE);
		// Rotates about x from -90 to 0 degrees over 500 ms, turning the banner into view.
		Animation flip = flip(-90f, 0f);
		flip.setAnimationListener(new WebViewReloadListener(this, animated, webView));
		webView.startAnimation(flip);
	}

	/** Flips the shown web view out and removes it; nothing happens when none is shown. */
	protected void hideBanner(Activity activity, AdContainer container) {
		layout = container;
		// Background and overlay alone make two children, so fewer than three means no web view is
		// shown.
		if (container.getChildCount() < 3) {
			return;
		}
		// Index 1 is the oldest web view, right above the background.
		View webView = container.getChildAt(1);
		container.sendMessage(7);
		Animation flip = flip(0f, 90f);
		flip.setAnimationListener(new AnimationEndRemover(this, new boolean[] {true}, webView));
		webView.startAnimation(flip);
	}

	private Animation flip(float fromDegrees, float toDegrees) {
		Animation flip = new FlipAnimation(activity, "x", fromDegrees, toDegrees);
		flip.setDuration(500);
		return flip;
	}
}
