/*
 * Full-screen portrait activity that shows an ad page in a WebView, with a load progress bar, a
 * close button and a corner image. onCreate builds the web view, then the button, then the root
 * layout that holds both. It reads the "adID" and "adURL" intent extras and loads the page,
 * sliding the layout up into view. ProgressChromeClient reports progress, and at 100 the bar is
 * hidden and the controller is told the show finished. Event codes go to the handler of the AirAD
 * on top of AdConfig's stack, and every destroy restarts the controller's refresh with 0.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Displays the retrieved ad in full view.
 * <p></p>
 */
public class MultiAD extends Activity {
    private String      adId   = null;           // Current advertting ID.
    private ImageView   imageView;               // Corner image.
    private ImageButton closeButton;             // Button for closeing the opening web view or full view.
    WebView     webView;                         // Web view for loading the ad.
    private RelativeLayout root;                 // The layout for showing the ad.
    private AdController   adController;         // The ad controller.
    private Animation showAnimation, hideAnimation;
    
    /**
     * Also marks the loading state. It is non-null while the page loads, is nulled once by
     * hideProgress or close, and is read by ProgressChromeClient and onDestroy.
     */
    ProgressBar progressBar;

    /** A flag which indicates the current ad has been closed.*/
    boolean closed = false;

    /**
     * requestWindowFeature has to come before setContentView, which is why onCreate calls this
     * before setupLayout.
     */
    private void hideTitleBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	/**
	 * The message goes to the AirAD at the top of AdConfig's stack and is dropped when there is
	 * none. This class sends 9 when a page load starts and 12 on close.
	 */
	void sendMessage(int msgID) {
		Message msg = new Message();
		msg.what = msgID;
		
        AdConfig manager = AdConfig.getInstance();
        AirAD view = manager.peekActivity();

		if (view != null) view.handler.sendMessage(msg);
	}
	
    /**
     * Animates only a GONE view, sliding it up from one own-height below into place over 400 ms.
     */
    private void showView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);

            showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.setDuration(400);
            showAnimation.setAnimationListener(new ShowAnimationListener(this));

            view.startAnimation(showAnimation);
        }
    }

	/**
	 * Builds a holder for a horizontal bar that runs from 0 to 100 and stays hidden until
	 * showProgress. Example on a 480×800 display: the bar is 320 wide and 10 high, with margins of
	 * 80 on both sides so it is centred, and it sits 266 above the bottom.
	 */
	@SuppressWarnings("deprecation")
	private RelativeLayout createProgressLayout() {
	    Display display = getWindowManager().getDefaultDisplay();

	    progressBar = new ProgressBar(this);
        // Clears the indeterminate-only flag under whichever of the two field names exists, before
        // the bar is switched to determinate mode.
        if (!ReflectionUtil.setField(progressBar, "mIndeterminateOnly", new Boolean(false)))
            ReflectionUtil.setField(progressBar, "mOnlyIndeterminate", new Boolean(false));
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        progressBar.setMinimumHeight(20);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        
        RelativeLayout bar = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth() * 2 / 3, 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(display.getWidth() / 6, 0, display.getWidth() / 6, display.getHeight() / 3);
        bar.addView(progressBar, params);

	    return bar;
	}

    /**
     * A visible view is set to GONE and slid down out of view over 400 ms, with
     * HideAnimationListener attached. A view that is not visible ends the activity at once.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);

            hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            hideAnimation.setDuration(400);

            hideAnimation.setAnimationListener(new HideAnimationListener(this));
            view.startAnimation(hideAnimation);
        } else {
            finish();
        }
    }

    private RelativeLayout createCornerLayout() {
        final RelativeLayout layout = new RelativeLayout(this);

        imageView = new ImageView(this);
        imageView.setImageBitmap(AdConfig.adCorner);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layout.addView(imageView, params);
        return layout;
    }

    private void setupWebView() {
        webView = new WebView(this);
        // The progress holder is added inside the web view and fills it, so the bar is drawn over
        // the page.
        webView.addView(createProgressLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        webView.setEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
       
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }

    private void setupCloseButton() {
        closeButton = new ImageButton(this);
        // The fully transparent background means only the icon set later by showCloseButton shows.
        closeButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        closeButton.setOnClickListener(new CloseButtonListener(this));            
    }

    private void setupLayout() {
        root = new RelativeLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // The close button is 40 by 40 at the top right with margins of 10, and stays invisible
        // until showCloseButton supplies the icon.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(40, 40);

        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.topMargin = 10;
        params.rightMargin = 10;
        closeButton.setVisibility(View.INVISIBLE);
        root.addView(closeButton, params);

        // Added last, the corner layer is drawn above both the web view and the button.
        root.addView(createCornerLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
 
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Root stays GONE until loadAd calls showView, which needs GONE in order to run its
        // slide-in.
        root.setVisibility(View.GONE);
    }

    /** Shows the close button once the close icon is available. */
    final void showCloseButton() {
            // Does nothing while AdConfig.closeIcon is null, so callers may call it again once the
            // icon exists.
            if (closeButton.getVisibility() != View.VISIBLE && AdConfig.closeIcon != null) {
                closeButton.setImageBitmap(AdConfig.closeIcon);
                closeButton.setVisibility(View.VISIBLE);
            }
    }
    
    final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(800);
            progressBar.startAnimation(animation);
        }
    }

    /**
     * Nulling the bar makes this run only once. The controller hears that the show finished only
     * if close has not already marked the ad closed.
     */
    final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(800);
            progressBar.startAnimation(animation);
            progressBar = null;            
            if (!closed && adController != null) {
                adController.sendAdShowFinished(adId);
            }
        }
    }

    /** Ready for activity destruction */
    final void close() {
        // close sets closed only while the page is still loading, and onDestroy then skips
        // onAdDestroyed. Any exception here falls back to finishing directly.
        try {
            webView.stopLoading();
            if (progressBar != null) {
                progressBar = null;
                closed = true;
            }
            closeButton.setClickable(false);
            closeButton.setVisibility(View.GONE);

            sendMessage(12);
            // hideView ends the activity at once if the root was never shown.
            hideView(root);
        } catch (Exception e) {
            if (progressBar != null) {
                progressBar = null;
                closed = true;
            }

            finish();
        }
    }

    /**
     * Loads the ad URL and shows the layout; finishes if the URL is null.
     * @param url      Ad url to show
     */
    protected void loadAd(final String url) {
    	// A null URL finishes the activity without sending event 9.
    	if (url == null) 
    		finish();
    	
    	else {
            sendMessage(9);
            // Local part is loading the ad page.
            webView.loadUrl(url);

            showView(root);
            webView.setFocusableInTouchMode(true);
            webView.requestFocus();
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every later use of adController is guarded by a null check.
        adController = AdController.getInstance();
	 
        setupWebView();
        setupCloseButton();
        // The order matters: setupLayout adds the web view and the close button, so both must
        // exist first.
        setupLayout();

        Intent intent = getIntent();
        adId = intent.getStringExtra("adID");
        String url = intent.getStringExtra("adURL");
        loadAd(url);
    }

    @Override
    protected void onDestroy() {
        // onAdDestroyed is sent only when the page finished loading, so that hideProgress nulled
        // the bar, and the ad was not closed mid-load. Destroying while the page is still loading
        // sends nothing.
        if (progressBar == null) {
            if (!closed && adController != null) {
                adController.onAdDestroyed();
            }
        }

        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();

        super.onDestroy();

        if (adController != null) {
            // Runs on every destroy, whatever the load state.
            adController.restartRefresh(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through close, so the hide animation and event 12 happen, and the key is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }

        // The menu key is swallowed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Other keys reach the superclass, but false is returned whatever it decided.
        super.onKeyDown(keyCode, event);
        return false;
    }

}
