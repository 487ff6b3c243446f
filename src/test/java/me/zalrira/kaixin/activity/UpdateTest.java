package me.zalrira.kaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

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

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static String count(String table) {
        return JobsTest.column("SELECT COUNT(*) FROM " + table).get(0);
    }

    @Test
    public void aNewerVersionOnWifiBringsTheUpdateIntoEachScreen() {
        AppDriver.setWifi(true);
        Activity main = AppDriver.start();
        assertEquals("16", count("xh"));
        assertEquals("16", count("jzw"));
        assertEquals("16", count("cidian"));
        assertEquals("49", count("sms"));
        assertEquals("16", count("qiu"));
        assertEquals(1, SplashScreenActivity.mShare.getInt(SplashScreenActivity.SET_DATA_UPDATE_VERSION, 0));
        assertEquals(TextUtil.getToday(), SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, null));

        // The new joke is unread and comes once the shipped ones before it are read.
        for (int id = 1; id <= 15; id++) {
            me.zalrira.kaixin.data.DataHelper.mDb.xh_updateStatus(id, 1);
        }
        Activity joke = AppDriver.open(main, "每日一笑");
        assertEquals("新笑话：迟到", JobsTest.text(JobsTest.flow(joke, R.id.view_flow).getChildAt(0), R.id.item_title));
    }

    @Test
    public void anUnchangedVersionFetchesNothing() {
        AppDriver.setWifi(true);
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreenActivity.SHARE_SETTING, Context.MODE_PRIVATE)
                .edit().putInt(SplashScreenActivity.SET_DATA_UPDATE_VERSION, 1).commit();
        AppDriver.start();
        assertEquals("15", count("xh"));
        assertEquals(TextUtil.getToday(), SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, null));
    }

    @Test
    public void withoutWifiNoCheckRuns() {
        AppDriver.setWifi(false);
        AppDriver.start();
        assertEquals("15", count("xh"));
        assertNull(SplashScreenActivity.mShare.getString(SplashScreenActivity.SET_DATA_HAVE_CHECK, null));
    }
}
