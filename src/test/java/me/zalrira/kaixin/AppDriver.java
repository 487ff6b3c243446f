package me.zalrira.kaixin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.zalrira.kaixin.activity.SplashScreenActivity;
import me.zalrira.kaixin.data.DataHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Does the host's part: starts the app from its launcher and follows the intents it sends. */
public final class AppDriver {
    public static final File DATA = new File("/data/data/me.zalrira.kaixin");

    private static int standInPort;

    private AppDriver() {
    }

    /** Starts the stand-in server of stubs/server once for this run and returns its port. */
    public static synchronized int standIn() throws java.io.IOException {
        if (standInPort == 0) {
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/StandInServer.java", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(
                    server.getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
            standInPort = Integer.parseInt(out.readLine().replaceAll("\\D", ""));
            Thread drain = new Thread(() -> out.lines().forEach(line -> { }));
            drain.setDaemon(true);
            drain.start();
        }
        return standInPort;
    }

    /** Points the app's HTTP at a proxy on this machine, as the README's runs do. */
    public static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A fresh device: no app data and none of the app's static state from an earlier start. */
    public static void reset() {
        delete(DATA);
        DataHelper.mDb = null;
        DataHelper.myContext = null;
        DataHelper.mDataXh = null;
        DataHelper.mDataJzw = null;
        DataHelper.mDataCiDian = null;
        DataHelper.mDataSms = null;
        DataHelper.mDataQiu = null;
        SplashScreenActivity.mShare = null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void setWifi(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Launches the splash, lets its delay run out and returns the screen it moves on to. */
    public static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(SplashScreenActivity.DELAY, TimeUnit.MILLISECONDS);
        return follow(splash);
    }

    /** Taps the main grid's entry with that title and returns the screen it opens. */
    public static Activity open(Activity main, String title) {
        GridView grid = (GridView) main.findViewById(R.id.grid);
        for (int i = 0; i < grid.getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.main_menu_item_textview)).getText().toString())) {
                grid.performItemClick(item, i, i);
                return follow(main);
            }
        }
        throw new IllegalArgumentException("no entry " + title);
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
