/*
 * Run by pollTimer every ten minutes. It reports location only while the config is marked
 * initialized.
 */
package com.mt.airad;

import java.util.TimerTask;

class PeriodicCheckTask extends TimerTask {
	final AdController owner;

	PeriodicCheckTask(AdController controller) {
		this.owner = controller;
	}

	public void run() {
		if (owner.config.isInitialized) {
			owner.locationHelper.reportLocation();
		}
	}
}
