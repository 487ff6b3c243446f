/*
 * Animation listener that, when the animation ends, can detach the animated view and then always
 * sends message 8 through host.layout. Any non-empty flag array asks for removal, and the array's
 * contents are never read.
 */
package com.mt.airad;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndRemover implements Animation.AnimationListener {
    final View target;
    final BannerLayout host;
    final boolean[] removeFlags;

    AnimationEndRemover(BannerLayout host, boolean[] removeFlags, View target) {
        this.host = host;
        this.removeFlags = removeFlags;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (removeFlags.length != 0) {
            // The parent must be an AdContainer or this cast throws. A null parent means the view
            // is already detached.
            AdContainer parent = (AdContainer) target.getParent();

            if (parent != null) {
                parent.removeView(target);
            }
        }

        host.layout.sendMessage(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
