package me.zalrira.kaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.zalrira.kaixin.AppDriver;
import me.zalrira.kaixin.R;
import me.zalrira.lib.util.TextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash's daily data update from the update server's stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void freshDevice() throws Exception {
        AppDriver.reset();
        AppDriver.proxy(AppDriver.standIn());
    }

    /**
     * System properties are JVM-wide, so clearing them keeps a proxy set by one test from reaching
     * the next test, whose server may already be stopped.
     */
    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static String count(String table) {
        // The count comes back as text, so assertions compare with "16", not 16; the table name is
        // pasted into the SQL, so only fixed names may be passed.
        return JobsTest.column("SELECT COUNT(*) FROM " + table).get(0);
    }

    /** Waits for the splash's update check, which runs on a thread of its own. */
    static void awaitCheck() throws InterruptedException {
        // Scans the live threads by name: if the check already ended, or never started, no thread
        // matches and this returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("update check")) {
                thread.join();
            }
        }
    }

    /** An update server on this machine that answers each request with the given handler. */
    static HttpServer serve(HttpHandler handler) throws java.io.IOException {
        // Port 0 lets the OS choose a free port, which is read back from getAddress before
        // proxying to it; each caller must stop the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        AppDriver.proxy(server.getAddress().getPort());
        return server;
    }

    @Test
    public void aNewerVersionOnWifiBringsTheUpdateIntoEachScreen() throws Exception {
        AppDriver.setWifi(true);
        Activity main = AppDriver.start();
        awaitCheck();
        // withoutWifiNoCheckRuns shows 15 shipped jokes, so 16 here means the update added one;
        // the stored version becomes 1 and today's date is recorded as checked.
        assertEquals("16", count("xh"));
        assertEquals("16", count("jzw"));
        assertEquals("16", count("cidian"));
        assertEquals("49", count("sms"));
        assertEquals("16", count("qiu"));
        assertEquals(1, SplashScreenActivity.mShare.getInt(SplashScreenActivity.SET_DATA_UPDATE_VERSION, 0));
        assertEquals(TextUtil.getToday(), SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, null));

        // The new joke is unread and comes once the shipped ones before it are read.
        for (int id = 1; id <= 15; id++) {
            // Status 1 marks the shipped ids 1 to 15 as read; this relies on those being their
            // ids.
            me.zalrira.kaixin.data.DataHelper.mDb.xh_updateStatus(id, 1);
        }
        Activity joke = AppDriver.open(main, "每日一笑");
        // The first page of the joke screen's view_flow must be the new joke.
        assertEquals("新笑话：迟到", JobsTest.text(JobsTest.flow(joke, R.id.view_flow).getChildAt(0), R.id.item_title));
    }

    @Test
    public void anUnchangedVersionFetchesNothing() throws Exception {
        AppDriver.setWifi(true);
        // A stored version of 1 matches the server's, so the check records today but downloads
        // nothing and xh keeps its 15 rows.
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreenActivity.SHARE_SETTING, Context.MODE_PRIVATE)
                .edit().putInt(SplashScreenActivity.SET_DATA_UPDATE_VERSION, 1).commit();
        AppDriver.start();
        awaitCheck();
        assertEquals("15", count("xh"));
        assertEquals(TextUtil.getToday(), SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, null));
    }

    @Test
    public void aFailedDownloadKeepsTheOldVersionSoTheUpdateIsFetchedAgain() throws Exception {
        HttpServer server = serve(exchange -> {
            // Only ver.xml succeeds; every other path gets 500, and a length of -1 tells
            // HttpServer to send no body.
            byte[] ver = "<kxmeta><ver data=\"1\" apk=\"1\" /></kxmeta>".getBytes(StandardCharsets.UTF_8);
            boolean isVer = exchange.getRequestURI().getPath().endsWith("/ver.xml");
            exchange.sendResponseHeaders(isVer ? 200 : 500, isVer ? ver.length : -1);
            exchange.getResponseBody().write(isVer ? ver : new byte[0]);
            exchange.close();
        });
        AppDriver.setWifi(true);
        AppDriver.start();
        awaitCheck();
        server.stop(0);
        // The data download failed, so the version stays at its default 0 and the next check
        // fetches the update again.
        assertEquals(0, SplashScreenActivity.mShare.getInt(SplashScreenActivity.SET_DATA_UPDATE_VERSION, 0));
    }

    @Test
    public void theSplashMovesOnWhileTheUpdateServerIsSlow() throws Exception {
        CountDownLatch movedOn = new CountDownLatch(1);
        AtomicBoolean heldUp = new AtomicBoolean();
        HttpServer server = serve(exchange -> {
            try {
                // The handler holds the request for up to 3 seconds waiting for movedOn; heldUp is
                // true only if that wait timed out.
                heldUp.set(!movedOn.await(3, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        AppDriver.setWifi(true);
        // start must return MainActivity before countDown releases the server, so the splash did
        // not wait on the slow request.
        assertTrue(AppDriver.start() instanceof MainActivity);
        movedOn.countDown();
        awaitCheck();
        server.stop(0);
        assertFalse(heldUp.get());
    }

    @Test
    public void withoutWifiNoCheckRuns() {
        AppDriver.setWifi(false);
        AppDriver.start();
        // No check thread starts without wifi, so there is nothing to await and no check day is
        // stored.
        assertEquals("15", count("xh"));
        assertNull(SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, null));
    }
}
