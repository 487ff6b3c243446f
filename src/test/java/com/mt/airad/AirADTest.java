/*
 * Robolectric tests of the ad view and its controller. They cover construction with auto-start,
 * banner click intents, request payloads, the preference file mode, HTTP error replies and a
 * banner update after stop. AdConfig's statics and the AdController singleton outlive each test,
 * so reset clears them before every test. finish fails any test during which a thread threw an
 * uncaught exception.
 */
package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The AirAD view and its controller, whose fetch ends at the hidden endpoints. */
@RunWith(RobolectricTestRunner.class)
public class AirADTest {
	/**
	 * Filled by the default handler set in reset, so exceptions on the controller's background
	 * threads fail the test in finish rather than being lost.
	 */
	private final List<Throwable> uncaught = new ArrayList<>();
	private Activity activity;

	@Before
	public void reset() {
		if (AdController.getInstance() != null) AdController.getInstance().stop();
		AdConfig.currentAdId = null;
		AdConfig.currentLink = null;
		AdConfig.isAutoStart = false;
		// A short socket timeout makes failing fetches end quickly.
		AdConfig.getInstance().socketTimeout = 50;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Finishing the activity ends an auto-started fetch loop, which then drops the controller. */
	@After
	public void finish() throws Exception {
		activity.finish();
		// Only needed when auto-start was set; waiting here keeps a live controller from carrying
		// into the next test.
		if (AdConfig.isAutoStart) await(() -> AdController.getInstance() == null);
		assertEquals(List.of(), uncaught);
	}

	@Test
	public void autoStartedAirADRunsToItsLoggedFetchFailure() throws Exception {
		AirAD.setGlobalParameter("app-1", false, "link", true);
		AirAD ad = new AirAD(activity);
		activity.setContentView(ad);
		assertTrue(ad.getChildAt(0) instanceof AdContainer);
		// AdLog writes under the tag airAD; the wait ends once the fetch has logged its failure.
		await(() -> ShadowLog.getLogsForTag("airAD").stream()
				.anyMatch(l -> l.msg.contains("Online failed")));
	}

	@Test
	public void bannerClicksOpenTheirIntents() throws Exception {
		AirAD.setGlobalParameter("app-1", false, "link", true);
		AdContainer container = new AirAD(activity).container;
		String[][] cases = {
				{"0", "/p", null},
				{"3", "a@b.c", "mailto:a@b.c?subject=s&body=b"},
				{"4", "http://x.test/y", "http://x.test/y"}};
		for (String[] c : cases) {
			HashMap data = new HashMap();
			data.put("ID", "7");
			data.put("BT", "0");
			data.put("HN", "http://h.test");
			data.put("AA", c[0]);
			data.put("AU", new JSONObject().put("ADDR", c[1]).put("SUB", "s").put("BODY", "b").toString());
			container.update(new WebView(activity), data);
			// The last child is the click overlay above the web views.
			container.getChildAt(container.getChildCount() - 1).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (c[2] == null) {
				assertEquals(MultiAD.class.getName(), intent.getComponent().getClassName());
				assertEquals("http://h.test/p", intent.getStringExtra("adURL"));
				assertEquals("7", intent.getStringExtra("adID"));
			} else {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals(c[2], intent.getDataString());
			}
		}
	}

	@Test
	public void payloads() throws Exception {
		AirAD.setGlobalParameter("app-1", false);
		AdRequestBuilder builder = new AdRequestBuilder(new AirAD(activity));
		JSONObject ad = new JSONObject(builder.buildLocationParams(null));
		for (String key : new String[] {"LO", "LA", "P", "C", "A"}) {
			assertEquals("0", ad.getString(key));
		}
		// An empty map gives no payload; a map with an ID gives just that ID.
		assertNull(builder.buildIdPayload(new HashMap()));
		assertEquals("{\"ID\":\"7\"}", builder.buildIdPayload(new HashMap(java.util.Map.of("ID", "7"))));

		// Device fields are sent when they changed since the last payload, app fields always.
		Method online = AdRequestBuilder.class.getDeclaredMethod("buildOnlinePayload", HashMap.class);
		online.setAccessible(true);
		HashMap params = new DeviceInfo(new AirAD(activity)).getDeviceParams();
		// Prefixing "1" makes SW differ from any earlier value, e.g. 480 becomes "1480", so the
		// first payload carries it. The second call passes the same value, now unchanged, so SW is
		// left out while AI stays.
		params.put("SW", "1" + params.get("SW"));
		JSONObject first = new JSONObject((String) online.invoke(builder, params));
		JSONObject second = new JSONObject((String) online.invoke(builder, params));
		assertEquals("app-1", first.getString("AI"));
		assertEquals(params.get("SW"), first.getString("SW"));
		assertEquals("app-1", second.getString("AI"));
		assertFalse(second.has("SW"));
	}

	@Test
	public void preferencesAreOpenedPrivate() throws Exception {
		Field prefs = PreferenceStore.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		// Reads the mode recorded on the SharedPreferences object behind PreferenceStore.
		Object file = prefs.get(PreferenceStore.getInstance(activity));
		Field mode = file.getClass().getDeclaredField("mMode");
		mode.setAccessible(true);
		assertEquals(Context.MODE_PRIVATE, mode.getInt(file));
	}

	@Test
	public void repliesOtherThan200GiveTheirConnectionsBack() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			hits.incrementAndGet();
			x.sendResponseHeaders(503, 4);
			x.getResponseBody().write("busy".getBytes());
			x.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		HttpRequester requester = HttpRequester.getInstance(new AirAD(activity));
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			// post blocks, so the calls run on their own thread with a 20-second limit; only the
			// first call passes true.
			thread.submit(() -> {
				for (int i = 0; i < 4; i++) {
					assertNull(requester.post(i == 0, "7", 1000, url, "{}"));
				}
			}).get(20, TimeUnit.SECONDS);
			// Four hits show that each of the four posts reached the server after the earlier 503
			// replies.
			assertEquals(4, hits.get());
		} finally {
			thread.shutdownNow();
			server.stop(0);
		}
	}

	@Test
	public void bannerShownAfterTheControllerStoppedIsNotTracked() {
		AirAD.setGlobalParameter("app-1", false);
		AirAD ad = new AirAD(activity);
		HashMap data = new HashMap();
		data.put("ID", "7");
		data.put("BT", "0");
		// No assertion of its own: the test passes when update returns and finish records no
		// uncaught exception.
		ad.container.update(new WebView(activity), data);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Stops early once the condition holds; the final assertTrue fails after about ten
		// seconds.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
