/*
 * Drives the ad cycle from one instance kept in a static field. Construction runs init, which
 * queues fetchAds on checkTimer when auto-start is on. fetchAds loads the online config, retrying
 * while a live AirAD activity remains. On CF "1" it starts the ten-minute location poll and queues
 * an immediate refresh. Each refreshAd run on refreshTimer fetches the next ad map for
 * dataHandler, posts WebViews to viewHandler, and reschedules itself after loadTimeout. stop
 * cancels every timer and clears the static instance, so getOrCreate builds a new controller next
 * time.
 */
package com.mt.airad;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Central ad controller coordinating data fetching, timing, and WebView
 * management. Singleton — wires AdConfig, scheduling (Timers), and UI handlers
 * for ad lifecycle.
 */
class AdController {

	/**
	 * Set to null by stop and when fetchAds gives up, so getInstance can return null.
	 */
	private static AdController instance = null;
	AdRequestBuilder requestBuilder;
	private final boolean isDebug = false;
	/**
	 * Most recent ad map taken by fetchData; showWebView passes it to the container.
	 */
	private HashMap lastAdData;
	/**
	 * Set by deferRefresh. onPageReady runs refreshAd once when it is set and clears it first.
	 */
	private boolean waitingRefresh = false;
	private PreferenceStore prefs;
	LocationHelper locationHelper;
	/**
	 * checkTimer runs one-off fetch and event tasks; pollTimer runs the periodic location check.
	 */
	private Timer checkTimer;
	private Timer pollTimer;

	/**
	 * Daemon timer for refresh and retry tasks. refreshTask is the single pending refresh,
	 * cancelled before a new one is scheduled.
	 */
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	private AirAD airAd;
	AdConfig config;
	private WebView currentWebView;
	/**
	 * Holds up to two WebViews that obtainWebView reuses in rotation.
	 */
	private Queue webViewPool;
	/**
	 * A WebView waiting to be shown. refreshAd reads a non-null tag, set by AdPageClient on page
	 * finish, as loaded.
	 */
	WebView pendingWebView = null;

	/**
	 * dataHandler receives ad maps; viewHandler receives WebViews or null.
	 */
	private Handler dataHandler;
	protected Handler viewHandler;
	private AdImageManager imageManager;

	private AdController(AirAD airAD) {
		this.airAd = airAD;
		this.prefs = PreferenceStore.getInstance(airAd.activity);
		config = AdConfig.getInstance();
		locationHelper = new LocationHelper(airAD);
		checkTimer = new Timer();

		refreshTimer = new Timer(true);
		dataHandler = new WebLoadHandler(this);
		viewHandler = new WebViewHandler(this);
		// Runs last because init may queue a fetch or call stop, both of which use the timers and
		// config set above.
		init();
	}

	protected static AdController getInstance() {
		return instance;
	}

	/**
	 * Not synchronized. The first caller's AirAD becomes airAd for the whole life of the instance.
	 */
	protected static AdController getOrCreate(AirAD airAD) {
		if (instance == null) {
			instance = new AdController(airAD);
		}
		return instance;
	}

	/**
	 * With no AirAD on the config stack there is nothing to show into, so the controller shuts
	 * down.
	 */
	void showWebView(WebView webview) {
		AdContainer container = getAdView();
		if (container == null) {
			stop();
		}
		else {
			container.update(webview, lastAdData);
		}
	}

	private void postEvent(String eventType, String adId) {
		if (checkTimer != null) {
			checkTimer.schedule(new AdRequestTask(this, eventType, adId), 0);
		}
	}

	private void handleConfigMap(HashMap data) {
		if (data != null) {
			handleCommand((String) data.get("CF"));
		}
	}

	private void scheduleFetch(boolean forceRefresh) {
		if (checkTimer != null) {
			checkTimer.schedule(new DelayedAdTask(this, forceRefresh), 0);
		}
	}

	/**
	 * Keeps at most one pending refresh: it cancels the previous task and schedules a new one
	 * after delay ms. Does nothing once stop or stopRefresh has nulled refreshTimer.
	 */
	private void scheduleRefresh(int delay) {
		if (refreshTimer != null) {
			if (refreshTask != null) {
				refreshTask.cancel();
			}
			refreshTask = new AdRefreshTask(this);
			refreshTimer.schedule(refreshTask, delay);
		}
	}

	private void handleResponse(HashMap data) {
		if (data != null) {
			handleCommand((String) data.get("CF"));
		}
	}

	/**
	 * Runs on checkTimer. It rejects a null app ID, and an ID with '-' at index 1 unless it starts
	 * with '1' (so "2-x" is rejected and "1-x" passes). A non-empty response either starts ads or
	 * stops. An empty one logs, sleeps socketTimeout ms, pops finishing activities and retries
	 * while any AirAD remains. When none remain, the static instance is cleared.
	 */
	void fetchAds(boolean forceRefresh) {
		// Recreated here because stopRefresh nulls it before queuing this fetch.
		if (refreshTimer == null) {
			refreshTimer = new Timer(true);
		}

		String appId = AdConfig.currentAdId;

		if (appId == null) {
			AirAdLog.logError("没有设置APPID！");
		}
		else if ((appId.indexOf('-') == 1)
				&& (appId.indexOf('1') != 0)) {
			AirAdLog.logError("APPID不合法！");
		}
		else {
			do {
				HashMap responseData = requestBuilder.fetchOnlineConfig(forceRefresh);
				if (!responseData.isEmpty()) {
					if (responseData.get("MSG") != null) {
						AirAdLog.logInfo((String) responseData.get("MSG"));
					}
					if (((String) responseData.get("CF")).equals("1")) {
						config.isInitialized = true;
						startPolling();
						imageManager.handleResponse(
								(String) responseData.get("FV"),
								(String) responseData.get("RL"),
								(String) responseData.get("HN"));
						scheduleRefreshNow();
						prefs.putValue("NU", responseData.get("NU"));
						return;
					}
					else if (((String) responseData.get("CF")).equals("5")) {
						sendMessage(1);
						stop();
						return;
					}
					else {
						sendMessage(1);
						stop();
						return;
					}
				}
				try {
					AirAdLog.logOnlineFailed();
					Thread.sleep(config.socketTimeout);
				} catch (InterruptedException e) {
				}

				if (config == null) {
					instance = null;
					return;
				}

				// Pops finished activities until a live one is on top. The outer loop retries only
				// while such an activity exists.
				while (config.peekActivity() != null) {
					if (!config.peekActivity().activity.isFinishing()) {
						break;
					}
					config.popActivity();
				}
			} while (config.peekActivity() != null);
			instance = null;
		}
	}

	/**
	 * Targets the top AirAD on the config stack; the message is dropped when the stack is empty.
	 */
	private void sendMessage(int msgId) {
		Message message = new Message();
		message.what = msgId;
		AirAD airAD = config.peekActivity();
		if (airAD != null) {
			airAD.handler.sendMessage(message);
		}
	}

	private void init() {
		AirAdLog.logStartup();
		imageManager = AdImageManager.getInstance(airAd);
		requestBuilder = new AdRequestBuilder(airAd);

		// Without auto-start, stop cancels the timers just created, so no fetch runs.
		if (AdConfig.isAutoStart) {
			scheduleFetch(false);
		}
		else {
			stop();
		}
	}

	/**
	 * CF codes: null or "1" leave everything running, "2" reloads the configuration through
	 * stopRefresh, and anything else stops the controller.
	 */
	private void handleCommand(String command) {
		if (command != null) {
			if (!command.equals("1")) {
				if (command.equals("2")) {
					stopRefresh();
				}
				else {
					stop();
				}
			}
		}
	}

	/**
	 * First run is immediate, then every 600000 ms (10 minutes). Any earlier poll timer is
	 * cancelled, so only one runs.
	 */
	private void startPolling() {
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		pollTimer = new Timer();
		pollTimer.schedule(new PeriodicCheckTask(this), 0, 600000);
	}

	private void scheduleRefreshNow() {
		scheduleRefresh(0);
	}

	/**
	 * Queues fetchData 2000 ms later on the refresh timer; does nothing after refreshTimer is
	 * nulled.
	 */
	private void scheduleRetry() {
		if (refreshTimer != null) {
			refreshTimer.schedule(new AdFetchTask(this), 2000);
		}
	}

	/**
	 * First drops finishing activities from the stack and stops if none remain. With window focus
	 * and no pending WebView, it posts null to viewHandler and fetches new data, letting
	 * onPageReady trigger the next run. With a pending WebView, it posts that view when its tag is
	 * set or null otherwise, then retries the fetch in 2 s. Without focus it posts null. Every
	 * live case schedules the next refresh after loadTimeout ms.
	 */
	final void refreshAd() {
		while (config.peekActivity() != null) {
			if (!config.peekActivity().activity.isFinishing()) {
				break;
			}
			config.popActivity();
		}

		if (config.peekActivity() == null) {
			stop();
		}
		else {
			if (hasFocus()) {
				if (pendingWebView == null) {
					Message msg = new Message();
					msg.obj = pendingWebView;
					viewHandler.sendMessage(msg);
					deferRefresh();
				}
				else if (pendingWebView.getTag() != null) {
					Message msg = new Message();
					msg.obj = pendingWebView;
					viewHandler.sendMessage(msg);
					scheduleRetry();
					pendingWebView = null;
				}
				else {
					pendingWebView = null;
					Message msg = new Message();
					msg.obj = pendingWebView;
					viewHandler.sendMessage(msg);
					scheduleRetry();
				}
			}
			else {
				pendingWebView = null;
				Message msg = new Message();
				msg.obj = pendingWebView;
				viewHandler.sendMessage(msg);
			}

			scheduleRefresh(config.loadTimeout);
		}
	}

	private void deferRefresh() {
		waitingRefresh = true;
		fetchData();
	}

	/**
	 * Called by AdPageClient when a page finishes. It refreshes only when deferRefresh is waiting.
	 */
	final void onPageReady() {
		if (waitingRefresh) {
			waitingRefresh = false;
			refreshAd();
		}
	}

	/**
	 * Works only with window focus. It takes an ad map, remembers it for showWebView and posts it
	 * to dataHandler; nothing is posted when no map is available.
	 */
	final void fetchData() {
		if (hasFocus()) {
			HashMap adData = requestData();
			if (adData != null) {
				lastAdData = adData;
				Message msg = new Message();
				msg.obj = adData;
				dataHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Creates WebViews until two exist, then rotates by polling the head and putting it back at
	 * the tail. Example: calls 1 and 2 create A and B, call 3 returns A and call 4 returns B.
	 */
	final WebView obtainWebView() {

		if (webViewPool == null) {
			webViewPool = new LinkedList();
		}
		if (webViewPool.size() < 2) {

			// Uses the application context rather than the activity. The view starts invisible,
			// with the banner background behind it, zoom off and JavaScript on.
			WebView webview = new WebView(airAd.activity
					.getApplicationContext());
			webview.setBackgroundDrawable(new BitmapDrawable(
					AdConfig.bannerBackground));

			webview.setVisibility(View.INVISIBLE);
			WebSettings webviewSettings = webview.getSettings();
			webviewSettings.setSupportZoom(false);
			webviewSettings.setJavaScriptEnabled(true);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setWebViewClient(new AdPageClient(this, webview));
			webViewPool.offer(webview);
			currentWebView = webview;

		}
		else {
			currentWebView = (WebView) webViewPool.poll();
			webViewPool.offer(currentWebView);
		}

		return currentWebView;
	}

	private AdContainer getAdView() {
		AirAD airAD = config.peekActivity();
		return airAD == null ? null : airAD.container;
	}

	private boolean hasFocus() {
		AirAD airAD = config.peekActivity();
		return airAD == null ? false : airAD.activity.hasWindowFocus();
	}

	/**
	 * Reads the queue first. Only an empty queue triggers a server fetch, after which the queue is
	 * read again; the result can still be null.
	 */
	private HashMap requestData() {

		HashMap data = config.pollAdData();
		if (data == null) {
			if (fetchFromServer()) {
				data = config.pollAdData();
			}
		}
		return data;
	}

	/**
	 * Returns true only when the ad list came back with CF "1" and was loaded into the queue. It
	 * sends the top activity message 2 for any non-empty response, and message 3 for a failed
	 * request or an empty ID list.
	 */
	private boolean fetchFromServer() {
		HashMap fetchData = requestBuilder.fetchAdList();
		boolean isRefresh;

		if (fetchData.isEmpty()) {
			AirAdLog.logAdRequestFailed();
			sendMessage(3);
			isRefresh = false;
		}
		else {
			sendMessage(2);
			if (fetchData.get("MSG") != null) {
				AirAdLog.logInfo((String) fetchData.get("MSG"));
			}

			if (((String) fetchData.get("CF")).equals("1")) {
				config.setDataQueue((List) fetchData.get("IDL"));
				if (((List) fetchData.get("IDL")).isEmpty()) {
					sendMessage(3);
				}
				isRefresh = true;
			}
			else {
				// Any CF other than "1" goes through handleCommand, which may stop refreshing or
				// stop the controller.
				handleConfigMap(fetchData);
				isRefresh = false;
			}
		}

		return isRefresh;
	}

	/**
	 * Cancels refreshes, marks the config uninitialized, and queues fetchAds with forceRefresh
	 * true to reload the online configuration.
	 */
	private void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		config.isInitialized = false;
		scheduleFetch(true);
	}

	/**
	 * Does nothing once refreshTimer is null. Otherwise it replaces the timer with a non-daemon
	 * one and schedules a refresh after interval ms.
	 */
	protected void restartRefresh(int interval) {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = new Timer();
			scheduleRefresh(interval);
		}
	}

	protected void showBanner(String bannerId) {
		postEvent("bannerShow", bannerId);
	}

	protected void onAdDestroyed() {
	}

	protected void sendAdShow(String adId) {
		postEvent("adShow", adId);
	}

	/**
	 * Cancels and nulls all three timers, so scheduled tasks end and later postEvent and
	 * scheduleRefresh calls do nothing. It also empties the activity stack and drops the shared
	 * instance.
	 */
	protected void stop() {
		AirAdLog.logClosed();

		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		config.isInitialized = false;
		config.clearActivities();
		instance = null;
	}

	protected void sendAdShowFinished(String trackingData) {
		postEvent("adShowFinished", trackingData);
	}
}
