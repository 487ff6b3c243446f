/*
 * Runs AdController.fetchData on the refresh timer; queued by scheduleRetry.
 */
package com.mt.airad;

import java.util.TimerTask;

class AdFetchTask extends TimerTask {
	final AdController owner;

	AdFetchTask(AdController controller) {
		this.owner = controller;
	}

	public void run() {
		owner.fetchData();
	}
}
