package com.mt.airad;

import java.util.TimerTask;

/**
 * A TimerTask which lets the controller show the ad web view.
 */
class DelayedAdTask extends TimerTask {
	final AdController controller;
	final boolean forced;
	
	DelayedAdTask(final AdController controller, boolean forced) {
		this.controller = controller;
		this.forced     = forced;
	}
	
	@Override
	public void run() {
		// Runs on the Timer thread, not the UI thread.
		controller.fetchAds(forced);
	}
}
