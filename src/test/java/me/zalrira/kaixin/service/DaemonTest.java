/*
 * Robolectric tests of the daily notification. Each test resets the app and stores an HTML joke
 * under SETTING_NOTIFY_INFO. A DaemonService is built and then destroyed to stop its own timer,
 * PushNotifyTask is run by hand, and the shadow NotificationManager is read. The push hours are
 * stored under set_push_start_time and set_push_end_time.
 */
package me.zalrira.kaixin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;

import me.zalrira.kaixin.AppDriver;
import me.zalrira.kaixin.activity.SplashScreenActivity;
import me.zalrira.lib.util.TextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily notification: boot starts the daemon, whose hourly task posts the stored joke. */
@RunWith(RobolectricTestRunner.class)
public class DaemonTest {
    Context app;
    SharedPreferences prefs;
    NotificationManager manager;

    @Before
    public void freshDevice() {
        AppDriver.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(SplashScreenActivity.SHARE_SETTING, 0);
        // The bold tags must not show: the posted text is asserted as "一个笑话".
        prefs.edit().putString(DaemonService.SETTING_NOTIFY_INFO, "<b>一个</b>笑话").commit();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The service as the system creates it; its own hourly timer is stopped so the test runs the task. */
    DaemonService service() {
        DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
        // onDestroy stops the service's hourly timer, so only the explicit run calls below post.
        service.onDestroy();
        return service;
    }

    @Test
    public void postsTheStoredJokeOnceADayInsideThePushHours() {
        new BootService().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot receiver starts the daemon by its action name.
        assertEquals("me.zalrira.kaixin.service.DaemonService", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        // Hours 0 to 24 cover every hour of the day, so the test passes whenever it runs.
        prefs.edit().putInt("set_push_start_time", 0).putInt("set_push_end_time", 24).commit();
        DaemonService service = service();
        new PushNotifyTask(service).run();
        Notification posted = shadowOf(manager).getNotification(1);
        assertEquals("一个笑话", shadowOf(posted).getContentText().toString());
        // Today's date stored as the last post is what stops a second post on the same day.
        assertEquals(TextUtil.getToday(), prefs.getString(DaemonService.SETTING_DATA_LASTTIME, null));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());

        // After cancelAll, an empty manager proves that the second run the same day posts nothing.
        manager.cancelAll();
        new PushNotifyTask(service).run();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void postsNothingOutsideThePushHoursAndTriesAgainLater() {
        Time now = new Time();
        now.setToNow();
        // Start and end are both set to the hour after now, wrapping 23 to 0, and the test expects
        // the current hour to fall outside that window.
        int other = (now.hour + 1) % 24;
        prefs.edit().putInt("set_push_start_time", other).putInt("set_push_end_time", other).commit();
        new PushNotifyTask(service()).run();
        assertEquals(0, shadowOf(manager).size());
        // No date is recorded, so the day's post is not used up and a later hour can still send
        // it.
        assertNull(prefs.getString(DaemonService.SETTING_DATA_LASTTIME, null));
    }
}
