/*
 * Runs AdController.refreshAd on the refresh timer; scheduleRefresh keeps at most one of these
 * pending.
 */
package com.mt.airad;

import java.util.TimerTask;

class AdRefreshTask extends TimerTask {
	final AdController owner;

	AdRefreshTask(AdController controller) {
		this.owner = controller;
	}

	public void run() {
		owner.refreshAd();
	}
}
