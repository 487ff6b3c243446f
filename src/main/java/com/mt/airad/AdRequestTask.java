package com.mt.airad;

import java.util.TimerTask;

/**
 * Reports one ad event (bannerShow, adShow, adShowFinished) for an ad on the controller's timer.
 */
class AdRequestTask extends TimerTask {
	final AdController owner;
	final String eventType;
	final String adId;

	AdRequestTask(AdController controller, String eventType, String adId) {
		this.owner = controller;
		this.eventType = eventType;
		this.adId = adId;
	}

	public void run() {
		// Runs on the Timer's own thread, so reportEvent must not touch views.
		owner.requestBuilder.reportEvent(eventType, adId);
	}
}
