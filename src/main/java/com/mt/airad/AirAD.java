package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Ad view that can be added via a layout file or programmatically.
 */
public class AirAD extends RelativeLayout {
	// Hosting activity.
	protected Activity activity;
	protected boolean backgroundAutoHidden = false;
	// App developer may want to bind a listener to the current view.
	protected AirADListener airADListener = null;
	
	
	protected Handler handler;

	private AdConfig config;

	protected AdController controller;
	protected AdContainer container;

	public AirAD(Context context) {
		super(context);
		init(context);
	}
	
	public AirAD(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/** 
	 * Creates the handler for ad events.
	 * This method is called in {@link init()}.
	 */
	private void initHandler() {
		handler = new AdEventHandler(this);
	}
	
	/**
	 * Registers this view with the configuration and creates the handler, controller and container.
	 * This method is called in the constructors.
	 * @param context
	 */
	private void init(Context context) {
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;

		config = AdConfig.getInstance();
		// Registers this view so that MultiAD.sendMessage can reach its handler through
		// peekActivity.
		config.pushActivity(this);
		
		// The handler is created before the controller and container, so both see it already set.
		initHandler();
		controller = AdController.getOrCreate(this);
		container  = new AdContainer(activity, this);
	}
	
	/**
     * Sets the application ID if none is set yet.
     * @param id   applicaton ID
     * @param isLocationEnabled   when true, the ID is replaced by "123456789"
     */
    public static void setGlobalParameter(String id, boolean isLocationEnabled) {
    	// Only the first call wins; later calls leave an ID that is already set unchanged.
    	if (AdConfig.currentAdId == null) {
    		AdConfig.currentAdId = id;
    	    if (isLocationEnabled) {
    	    	AdConfig.currentAdId = "123456789";
    	    }
    	}
    }
    
    /**
     * Sets the application ID if none is set yet, and the link if none is set yet.
     * @param id 
     * @param isLocationEnabled   when true, the ID is replaced by "123456789"
     * @param link
     * @param isThreadAutoStart
     */
    public static void setGlobalParameter(String id, boolean isLocationEnabled, String link, boolean isThreadAutoStart) {
    	if (AdConfig.currentAdId == null) {
    		AdConfig.currentAdId = id;
    	    if (isLocationEnabled) {
                AdConfig.currentAdId = "123456789";
    	    }
    	    // The link and auto start flag are only applied on the call that also sets the ID.
    	    if (AdConfig.currentLink == null) {
    	        AdConfig.currentLink = link;	
    	        if (isThreadAutoStart) {
    	            AdConfig.isAutoStart = isThreadAutoStart;
    	        }
    	    }
    	}
    }
    
    /**
     * Sets the listener for ad events.
     * @param listener
     */
    public void setAirADListener(AirADListener listener) {
    	airADListener = listener;
    }
	
    /**
     * Sets whether the background is hidden automatically.
     * @param auto
     */
	public void setBackgroundAutoHidden(boolean auto) {
		backgroundAutoHidden = auto;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Any size from XML or the caller is overridden, so the view always wraps its content.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width  = ViewGroup.LayoutParams.WRAP_CONTENT;
		super.setLayoutParams(params);
	}

	/**
	 * Listener for the ad events of an AirAD view (see setAirADListener). AdEventHandler calls these
	 * on the UI thread, one for each event code from 1 to 13.
	 */
	public interface AirADListener {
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
}
