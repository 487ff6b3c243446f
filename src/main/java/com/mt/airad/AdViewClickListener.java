/*
 * Hands every click on the view it is attached to on to the container's showAd.
 */
package com.mt.airad;

import android.view.View;

/**
 * A listener for the AdView clicks.
 */
class AdViewClickListener implements View.OnClickListener {
    final AdContainer adView;
	
	AdViewClickListener(final AdContainer adView) {
		this.adView = adView;
	}
	
    @Override
    public void onClick(View v) {
    	adView.showAd();
    }
}
