/*
 * Drives the feedback flow end to end under Robolectric. MoreActivity's list opens
 * FeedbackActivity, a send runs PostFeedbackThread for real, and the tests poll the main looper
 * until a toast or dialog appears. Each test first points the app's HTTP at a port through
 * AppDriver.proxy, while standIn connects to the server directly. stopProxy clears the JVM-wide
 * proxy properties after the class, so later test classes connect directly.
 */
package com.dramenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dramenia.util.FeedbackStore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import me.zalrira.kaixin.AppDriver;
import me.zalrira.kaixin.R;
import me.zalrira.kaixin.activity.MoreActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen and reply check against the stand-in server (stubs/server), run as a child process. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		port = AppDriver.standIn();
	}

	@AfterClass
	public static void stopProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Opens 更多 → 意见反馈, sends the text and returns the toast that follows. */
	static String send(String text) {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		((ListView) more.findViewById(R.id.listViewMore)).performItemClick(null, 1, 1);
		// Robolectric records the started activity instead of launching it, so the test builds
		// FeedbackActivity itself from that intent.
		Intent intent = shadowOf(more).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.feedback_text)).setText(text);
		screen.findViewById(R.id.feedback_send).performClick();
		return await(ShadowToast::getTextOfLatestToast);
	}

	static <T> T await(Supplier<T> value) {
		for (int i = 0; i < 200; i++) {
			// Runs the tasks queued on the main looper, such as the result broadcast or the posted
			// reply dialog; without this every wait would time out.
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.get();
			if (result != null) {
				return result;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** A request straight to the stand-in, as a tester sends it. */
	static String standIn(String path, String form) throws Exception {
		// NO_PROXY ignores the proxy properties, so this reaches the server even while the app is
		// pointed at a closed port.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection(Proxy.NO_PROXY);
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static String string(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void sentFeedbackReachesStandIn() throws Exception {
		AppDriver.proxy(port);
		assertEquals(string(R.string.feedback_succeeded), send("希望多些笑话"));
		assertTrue(standIn("/feedback/feedbacks", null).contains("希望多些笑话"));
	}

	@Test
	public void serverDownTellsFailure() throws Exception {
		int closed;
		// Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
		// the post fails and the failure toast is expected.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		AppDriver.proxy(closed);
		assertEquals(string(R.string.feedback_failed), send("hello"));
	}

	@Test
	public void emptyTextRefused() {
		AppDriver.proxy(port);
		// Two spaces trim to an empty string, so the refusal toast comes back and no posting
		// thread starts.
		assertEquals(string(R.string.feedback_empty), send("  "));
	}

	@Test
	public void replyShownOnce() throws Exception {
		AppDriver.proxy(port);
		send("reply please");
		String id = FeedbackStore.ids(org.robolectric.RuntimeEnvironment.getApplication(), "feedback").get(0);
		standIn("/feedback/add_reply", "feedback_id=" + id + "&content=" + URLEncoder.encode("谢谢", "UTF-8"));
		// No check is called explicitly here: the test expects setting up MoreActivity alone to
		// start a reply check that shows "谢谢".
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AlertDialog first = await(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals("谢谢", shadowOf(first).getMessage().toString());

		standIn("/feedback/add_reply", "feedback_id=" + id + "&content=second");
		// The stored shown count is now 1 and the server holds two replies, so showNew builds its
		// text from index 1 only, giving "second".
		UMFeedbackService.enableNewReplyNotification(more, NotificationType.AlertDialog);
		// The first dialog stays the latest until another is shown, so the supplier returns null
		// until the new one appears.
		AlertDialog next = await(() -> ShadowAlertDialog.getLatestAlertDialog() == first ? null : ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("second", shadowOf(next).getMessage().toString());
	}
}
