/*
 * When the show animation ends, sends message 10 through the owning MultiAD. The repeat and start
 * callbacks do nothing.
 */
package com.mt.airad;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

	final MultiAD owner;

	ShowAnimationListener(MultiAD multiAD) {
		this.owner = multiAD;
	}

	public void onAnimationEnd(Animation a) {
		owner.sendMessage(10);
	}

	public void onAnimationRepeat(Animation a) {
	}

	public void onAnimationStart(Animation a) {
	}
}
