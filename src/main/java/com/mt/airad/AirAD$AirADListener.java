package com.mt.airad;

/**
 * Listener for the ad events of an AirAD view (see setAirADListener). AdEventHandler calls these
 * on the UI thread, one for each event code from 1 to 13.
 */
public interface AirAD$AirADListener {
	void onAirADFailed();

	void onAdReceived();

	void onAdReceivedFailed();

	void onAdBannerWillShow();

	void onAdBannerDidShow();

	void onAdBannerClicked();

	void onAdBannerWillDismiss();

	void onAdBannerDidDismiss();

	void onAdContentWillShow();

	void onAdContentDidShow();

	void onAdContentLoadFinished();

	void onAdContentWillDismiss();

	void onAdContentDidDismiss();
}
