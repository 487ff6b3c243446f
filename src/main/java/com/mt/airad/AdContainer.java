/*
 * Hosts the ad banner inside the AirAD view as two stacked full-size images with a WebView slotted
 * between them. AdController.showWebView calls update with a WebView and the current ad map.
 * onAdLoaded then sets or clears the images, swaps the WebView in through attachView, and asks
 * BannerLayout to show or hide the banner. The top image's click listener is given this container.
 * showAd reads the action code and JSON target from the stored map and passes them to
 * handleAction, which starts a MultiAD, dial, SMS, mail or view activity. The adData field links
 * these steps and is cleared after a handled click or an empty load.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ad container view that manages banner layout, click handling, and WebView
 * attachment. Displays two-state banner images with configurable dimensions
 * (320x54dp at 1.0 density, scaled by device density).
 */
class AdContainer extends RelativeLayout {

	/**
	 * Bottom layer. setImage(1) fills it with AdConfig.bannerBackground.
	 */
	private ImageView bannerImage;
	/**
	 * Top layer and click target. setImage(2) fills it with AdConfig.bannerForeground. Because it
	 * is added last, attachView inserts each WebView just below it.
	 */
	private ImageView secondImage;
	/**
	 * One params object sized adWidth by adHeight, shared by both images and every attached
	 * WebView so all layers overlap exactly.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	private Activity activity;
	/**
	 * Placeholder sizes in pixels. layoutViews overwrites both from the display density before any
	 * view is added.
	 */
	private int adWidth = 480;
	private int adHeight = 80;
	/**
	 * Current ad's key map (AA action code, AU JSON target, ID, HN, BT as read below). It is set
	 * by update and is null when no ad is loaded or after a click was dispatched.
	 */
	private HashMap adData = null;
	private AdConfig config;
	private AirAD airAd;
	private BannerLayout loader;

	protected AdContainer(Activity activity, AirAD airAD) {
		super(activity);
		this.activity = activity;
		this.airAd = airAD;
		this.config = AdConfig.getInstance();
		this.loader = new BannerLayout(activity);
		// Must run after airAd is assigned, because layoutViews resizes airAd and installs this
		// container as its only child.
		layoutViews();
	}

	private void layoutViews() {
		bannerImage = new ImageView(activity);
		secondImage = new ImageView(activity);
		secondImage.setOnClickListener(new AdViewClickListener(this));

		float density = activity.getResources().getDisplayMetrics().density;
		// Example: density 1.5 gives 480 by 81 px. The int cast truncates any fraction.
		adWidth = (int) (320 * density);
		adHeight = (int) (54 * density);
		layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);

		// Order matters: child 0 is the background and child 1 the foreground, and attachView
		// relies on these indices.
		addView(bannerImage, layoutParams);
		addView(secondImage, layoutParams);

		airAd.setLayoutParams(new RelativeLayout.LayoutParams(adWidth,
				adHeight));
		// Clears whatever airAd held before, so this container is its sole child.
		airAd.removeAllViews();
		airAd.addView(this);
	}

	/**
	 * Keeps at most one extra WebView between the images; the normal layout is background,
	 * WebView, foreground. With more than 3 children, index 1 (the older WebView) is dropped. With
	 * exactly 3 and index 1 not visible, it is dropped too, and the new view is inserted at
	 * childCount-1, just under the foreground. A visible old view stays, giving 4 children until
	 * the next call trims it. A null view only gets the first trim.
	 */
	private void attachView(WebView view) {
		if (getChildCount() > 3) {
			removeViewAt(1);
		}
		if (view != null) {
			if (getChildCount() == 3 && getChildAt(1).getVisibility() != View.VISIBLE) {
				removeViewAt(1);
			}

			// A view can have only one parent, so the WebView is detached from any container it is
			// in before being added. The cast expects that parent to be an AdContainer.
			AdContainer parentContainer = (AdContainer) view.getParent();
			if (parentContainer != null) {
				parentContainer.removeView(view);
			}
			addView(view, getChildCount() - 1, layoutParams);
		}
	}

	/**
	 * Click path. It posts message 6 to the AirAD handler and an empty message to the controller's
	 * view handler. Then, if the map has both AA and AU, it parses AU for ADDR (required) plus
	 * optional SUB and BODY and dispatches them. Malformed JSON or a missing ADDR returns silently
	 * and leaves adData set.
	 */
	final void showAd() {
		if (adData != null) {
			sendMessage(6);
			Message message = new Message();
			message.obj = null;
			airAd.controller.viewHandler.sendMessage(message);

			String actionType = (String) adData.get("AA");
			if (actionType != null) {
				String jsonAction = (String) adData.get("AU");
				if (jsonAction != null) {
					JSONObject jsonObj;
					String phone;
					String subject;
					String content;

					try {
						jsonObj = new JSONObject(jsonAction);
						phone = jsonObj.getString("ADDR");
						// optString with a null fallback leaves SUB and BODY null when absent,
						// which handleAction checks for the SMS and mail cases.
						subject = jsonObj.optString("SUB", null);
						content = jsonObj.optString("BODY", null);
					} catch (Exception e) {
						return;
					}

					handleAction(actionType, phone, subject, content);
					// Cleared after dispatch, so a second click only posts the two messages until
					// update supplies a new map.
					adData = null;
				}
			}
		}
	}

	/**
	 * A null WebView means no ad. The images are blanked only when airAd.backgroundAutoHidden is
	 * set, then the banner is hidden and adData dropped. Otherwise both images are set, the
	 * WebView is attached, and the banner is shown, animated when BT equals "1". The ad ID is then
	 * reported to the controller as a banner show.
	 */
	private void onAdLoaded(WebView webview) {
		if (webview == null) {
			if (airAd.backgroundAutoHidden) {
				bannerImage.setImageBitmap(null);
				secondImage.setImageBitmap(null);
			}
		}
		else {
			setImage(1);
			setImage(2);
		}

		// Called for null as well, where it only trims a surplus WebView.
		attachView(webview);
		if (webview == null) {
			loader.hideBanner(activity, this);
			adData = null;
		}
		else {
			boolean animated = ((String) adData.get("BT")).equals("1");
			loader.showBanner(activity, this, animated);
			if (adData != null) {
				airAd.controller.showBanner((String) adData.get("ID"));
			}
		}
	}

	/**
	 * Index 1 sets the background and 2 the foreground; any other value does nothing. FIT_XY
	 * stretches the shared bitmaps to the banner size.
	 */
	protected void setImage(int index) {
		if (index == 1) {
			bannerImage.setImageBitmap(AdConfig.bannerBackground);
			bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		else if (index == 2) {
			secondImage.setImageBitmap(AdConfig.bannerForeground);
			secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	/**
	 * The map must be stored before onAdLoaded, which reads BT and ID from it.
	 */
	protected void update(WebView webView, HashMap adData) {
		this.adData = adData;
		onAdLoaded(webView);
	}

	/**
	 * Maps the action code to an activity. "0" opens MultiAD with HN+ADDR and the ad ID; "1" dials
	 * ADDR; "2" texts BODY to ADDR; "3" mails ADDR with subject and body; "4" and "5" open ADDR as
	 * a URI. Every started activity except "0" also reports "adShow" for the ad ID. "1" and "2"
	 * additionally need AdConfig.isLoaded, and unknown codes do nothing.
	 */
	protected void handleAction(String actionType, String addr, String sub,
			String body) {

		if (actionType.equals("0")) {
			if (addr != null) {
				Intent intent = new Intent();
				intent.setClass(activity, MultiAD.class);
				// Plain concatenation: HN "a/" and ADDR "b" give adURL "a/b".
				intent.putExtra("adURL", (String) adData.get("HN") + addr);
				intent.putExtra("adID", (String) adData.get("ID"));
				activity.startActivity(intent);
			}
		}
		else if (actionType.equals("1")) {
			if (addr != null && AdConfig.isLoaded) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("tel:" + addr));
				activity.startActivity(intent);
				airAd.controller.sendAdShow((String) adData.get("ID"));
			}
			else {
				// Reached when ADDR is null or AdConfig.isLoaded is false; only a warning is
				// logged.
				AirAdLog.logException(":SIM Card is not available ");
			}
		}
		else if (actionType.equals("2") && AdConfig.isLoaded) {
			if (addr != null && body != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("smsto:" + addr));
				intent.putExtra("sms_body", body);
				activity.startActivity(intent);
				airAd.controller.sendAdShow((String) adData.get("ID"));
			}
			else {
				AirAdLog.logException(":SIM Card is not available");
			}
		}
		else if (actionType.equals("3")) {
			if (addr != null && body != null && sub != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("mailto:"
								+ addr + "?subject=" + sub + "&body=" + body));
				activity.startActivity(intent);
				airAd.controller.sendAdShow((String) adData.get("ID"));
			}
			else {
				AirAdLog.logException("");
			}
		}
		else if (actionType.equals("4")) {
			if (addr != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(addr));
					activity.startActivity(intent);
					airAd.controller.sendAdShow((String) adData.get("ID"));
				} catch (Exception exception) {
					AirAdLog.logException("");
				}
			}
		}
		else if (actionType.equals("5")) {
			if (addr != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(addr));
				activity.startActivity(intent);
				airAd.controller.sendAdShow((String) adData.get("ID"));
			}
			else {
				AirAdLog.logException("");
			}
		}
	}

	/**
	 * Posts a bare what-code to this container's own AirAD handler. AdController.sendMessage, by
	 * contrast, targets the top AirAD on the config stack.
	 */
	protected void sendMessage(int messageId) {
		Message message = new Message();
		message.what = messageId;
		airAd.handler.sendMessage(message);
	}
}
