/*
 * When the hide animation ends, sends message 13 through the owning MultiAD and then finishes that
 * activity. The other callbacks do nothing.
 */
package com.mt.airad;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final MultiAD owner;

	HideAnimationListener(MultiAD multiAD) {
		this.owner = multiAD;
	}

	public void onAnimationEnd(Animation a) {
		owner.sendMessage(13);
		owner.finish();
	}

	public void onAnimationRepeat(Animation a) {
	}

	public void onAnimationStart(Animation a) {
	}
}
