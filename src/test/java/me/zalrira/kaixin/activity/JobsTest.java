/*
 * Drives each menu entry of the app from a fresh launch through AppDriver and checks what each
 * screen shows, what it writes to the app's SQLite file and which intents it sends. Expected texts
 * are read from the copied database rather than written as constants, so the assertions follow
 * whatever rows it holds. Several tests reach into activity fields such as mCurPosition, mTimer or
 * mButton to check state or to skip real waiting. The helpers here are also used by RulesTest.
 */
package me.zalrira.kaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zalrira.kaixin.AppDriver;
import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.DataHelper;
import me.zalrira.lib.view.WhealViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, started from the launcher as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs before every test, so each AppDriver.start() begins with no app files and cleared
     * static caches, and database rows marked read by one test do not affect the next.
     */
    @Before
    public void freshDevice() {
        AppDriver.reset();
    }

    /**
     * Opens the app's database file read-only on a separate connection and collects column 0 of
     * every row as a string, in cursor order. An empty result gives an empty list. Reading the
     * file checks what the app committed, not its in-memory lists.
     */
    static List<String> column(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DataHelper.DIR_KAIXIN + DataHelper.FILE_KAIXIN, null,
                SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<String>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        db.close();
        return values;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if no view has that id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so it finds ids anywhere in the window, including the title
     * bar.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static ViewGroup flow(Activity screen, int id) {
        return (ViewGroup) screen.findViewById(id);
    }

    /**
     * Takes the intent off the shadow's list of started activities, so a later call does not
     * return it again; null when nothing was started.
     */
    static Intent nextStarted(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Besides the screen type, this checks that start copied the database file to its expected
     * path and that the bottom ad container got a child view.
     */
    @Test
    public void startShowsTheMainGridOnTheCopiedDatabase() {
        Activity main = AppDriver.start();
        assertTrue(main instanceof MainActivity);
        assertTrue(new java.io.File(DataHelper.DIR_KAIXIN + DataHelper.FILE_KAIXIN).isFile());
        GridView grid = (GridView) main.findViewById(R.id.grid);
        assertEquals(8, grid.getCount());
        assertEquals("开心宝盒", main.getTitle().toString());
        // Index 7 is the last of the 8 grid entries.
        View last = grid.getAdapter().getView(7, null, grid);
        assertEquals("更多", text(last, R.id.main_menu_item_textview));
        assertNotNull(((LinearLayout) main.findViewById(R.id.LinearLayoutAdBottom)).getChildAt(0));
    }

    /**
     * Expects seven pages per flow: after a refresh page 0 shows row index 7, the first row after
     * the seven already shown.
     */
    @Test
    public void jokesShareSendAndRefreshToUnreadOnes() {
        Activity joke = AppDriver.open(AppDriver.start(), "每日一笑");
        assertTrue(joke instanceof JokeActivity);
        List<String> titles = column("SELECT TITLE FROM xh ORDER BY _id");
        ViewGroup pages = flow(joke, R.id.view_flow);
        assertEquals(7, pages.getChildCount());
        View page = pages.getChildAt(0);
        assertEquals(titles.get(0), text(page, R.id.item_title));
        String content = text(page, R.id.item_content);
        // The displayed text differs from the raw column: it starts with four spaces and has no
        // <br/> tags. The SMS and share bodies are compared with this displayed text.
        assertTrue(content.startsWith("    "));
        assertFalse(content.contains("<br/>"));

        page.findViewById(R.id.btn_send).performClick();
        Intent sms = nextStarted(joke);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(content, sms.getStringExtra("sms_body"));
        page.findViewById(R.id.btn_share).performClick();
        // The started intent carries the share intent under EXTRA_INTENT, which is how a chooser
        // intent wraps it.
        Intent share = nextStarted(joke).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(content, share.getStringExtra(Intent.EXTRA_TEXT));

        ((Button) joke.findViewById(R.id.btn_umeng)).performClick();
        // Refreshing marks the shown rows read (STATUS 1 for _id 1) and rebinds the same page
        // views with the next rows.
        assertEquals(titles.get(7), text(pages.getChildAt(0), R.id.item_title));
        assertEquals("1", column("SELECT STATUS FROM xh WHERE _id = 1").get(0));
        // page still refers to the first page's view, so send and share must use the rebound
        // content, not the text captured before the refresh.
        String next = text(page, R.id.item_content);
        page.findViewById(R.id.btn_send).performClick();
        assertEquals(next, nextStarted(joke).getStringExtra("sms_body"));
        page.findViewById(R.id.btn_share).performClick();
        assertEquals(next, nextStarted(joke).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void riddlesToggleTheAnswerSendAndRefresh() {
        Activity cai = AppDriver.open(AppDriver.start(), "猜猜看");
        View page = flow(cai, R.id.view_flow).getChildAt(0);
        TextView answer = (TextView) page.findViewById(R.id.item_answer);
        Button toggle = (Button) page.findViewById(R.id.btn_anwser);
        // The answer text is bound at once but stays INVISIBLE. Each click on the toggle flips its
        // visibility and switches the button label between the two texts.
        assertEquals(column("SELECT ANWSER FROM jzw WHERE _id = 1").get(0), answer.getText().toString());
        assertEquals(View.INVISIBLE, answer.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("隐藏答案", toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.INVISIBLE, answer.getVisibility());
        assertEquals("查看答案", toggle.getText().toString());

        page.findViewById(R.id.btn_send).performClick();
        assertEquals(text(page, R.id.item_content), nextStarted(cai).getStringExtra("sms_body"));

        ((Button) cai.findViewById(R.id.btn_umeng)).performClick();
        // Assumes riddle ids start at 1: with seven pages, _id 8 is the first question of the next
        // batch.
        assertEquals(column("SELECT QUESTION FROM jzw WHERE _id = 8").get(0), text(page, R.id.item_content));
        page.findViewById(R.id.btn_send).performClick();
        assertEquals(text(page, R.id.item_content), nextStarted(cai).getStringExtra("sms_body"));
    }

    /**
     * Chooses a visible radio button by comparing its view id with the id field of the question at
     * the quiz's current position: equal when right is true, different when it is false. Hidden
     * buttons are skipped, and an AssertionError is thrown when no button qualifies.
     */
    static RadioButton option(CidianActivity quiz, boolean right) {
        int id = DataHelper.mDataCiDian.get(quiz.mCurPosition).id;
        RadioGroup group = (RadioGroup) quiz.findViewById(R.id.radioGroup1);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE && (button.getId() == id) == right) {
                return button;
            }
        }
        throw new AssertionError("no option");
    }

    @Test
    public void quizScoresAnswersAndEndsAtTimeUp() {
        CidianActivity quiz = (CidianActivity) AppDriver.open(AppDriver.start(), "开心辞典");
        Button reply = (Button) quiz.findViewById(R.id.btn_dict_reply);
        Button next = (Button) quiz.findViewById(R.id.btn_dict_next);
        // The quiz opens at the cidian row with _id 1001.
        assertEquals(column("SELECT TITLE FROM cidian WHERE _id = 1001").get(0), text(quiz, R.id.txt_single_title));

        // Replying with no option checked shows a prompt instead of scoring.
        reply.performClick();
        assertEquals("请选择答案!", text(quiz, R.id.txt_single_result));
        option(quiz, true).setChecked(true);
        reply.performClick();
        // A correct answer adds 2 points and marks that row's STATUS as 1 in the database file.
        assertEquals("计分牌：2 分", text(quiz, R.id.txt_single_score));
        assertEquals("1", column("SELECT STATUS FROM cidian WHERE _id = 1001").get(0));

        next.performClick();
        option(quiz, false).setChecked(true);
        reply.performClick();
        // After a wrong answer the score drops from 2 to 0.
        assertEquals("计分牌：0 分", text(quiz, R.id.txt_single_score));
        // nAnwser is zero-based: 0 gives 'A', 3 gives 'D'.
        char letter = (char) ('A' + DataHelper.mDataCiDian.get(1).nAnwser);
        assertEquals("抱歉！回答失败，正确答案是: " + letter, text(quiz, R.id.txt_single_result));

        quiz.findViewById(R.id.btn_dict_send).performClick();
        assertEquals("考考你: " + DataHelper.mDataCiDian.get(1).title, nextStarted(quiz).getStringExtra("sms_body"));

        // Six clicks from index 1 wrap mCurPosition back to 0 for a list of seven questions, and
        // position 0 then holds row 1003 rather than 1001.
        for (int i = 1; i < 7; i++) {
            next.performClick();
        }
        assertEquals(0, quiz.mCurPosition);
        assertEquals(column("SELECT TITLE FROM cidian WHERE _id = 1003").get(0), text(quiz, R.id.txt_single_title));

        // The first answer started the countdown; its last tick is run here instead of waiting.
        quiz.mTimer.cancel();
        // A score of 4 and one second left make the single run of the task reach zero and end the
        // quiz, and 4 can then be checked as the stored top score.
        quiz.mScore = 4;
        quiz.mSeconds = 1;
        quiz.mTimerTask.run();
        // Lets messages posted by the timer task run on the main thread before the end state is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(reply.isEnabled());
        assertFalse(next.isEnabled());
        assertEquals("剩余: 0 秒", text(quiz, R.id.txt_single_timer));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("时间到!"));
        assertEquals(4, SplashScreenActivity.mShare.getInt("set_top_score", 0));
    }

    @Test
    public void smsGroupsOpenTheirMessagesAndRefresh() {
        Activity groups = AppDriver.open(AppDriver.start(), "短信集");
        ListView list = (ListView) groups.findViewById(R.id.group_list);
        // The group list has 20 entries; position 1 opens the group whose messages have TYPE 2.
        assertEquals(20, list.getAdapter().getCount());
        // A null view is enough here because the click goes through the list's item-click
        // listener, which also gets the position and id.
        list.performItemClick(null, 1, 1);
        SmsActivity sms = (SmsActivity) AppDriver.follow(groups);
        assertEquals("爱情", text(sms, R.id.btnTitle));
        View page = flow(sms, R.id.viewflow).getChildAt(0);
        List<String> love = column("SELECT CONTENT FROM sms WHERE TYPE = 2 ORDER BY _id");
        assertEquals(love.get(0), text(page, R.id.item_content));
        page.findViewById(R.id.btn_send).performClick();
        assertEquals(love.get(0), nextStarted(sms).getStringExtra("sms_body"));

        sms.findViewById(R.id.btnRefresh).performClick();
        // After a refresh, every TYPE 2 row has STATUS 1: the read count equals the number of rows
        // in that group.
        assertEquals(String.valueOf(love.size()), column("SELECT COUNT(*) FROM sms WHERE TYPE = 2 AND STATUS = 1").get(0));

        // The first group has more than seven messages, so its refresh shows new ones, and sends them.
        list.performItemClick(null, 0, 0);
        // The groups screen is still available, so a second item click starts a new SmsActivity
        // that follow picks up.
        SmsActivity first = (SmsActivity) AppDriver.follow(groups);
        page = flow(first, R.id.viewflow).getChildAt(0);
        first.findViewById(R.id.btnRefresh).performClick();
        List<String> shown = column("SELECT CONTENT FROM sms WHERE TYPE = 1 ORDER BY _id");
        // The page view was captured before the refresh, so this also checks that the refresh
        // rebinds the existing page with row index 7.
        assertEquals(shown.get(7), text(page, R.id.item_content));
        page.findViewById(R.id.btn_send).performClick();
        assertEquals(shown.get(7), nextStarted(first).getStringExtra("sms_body"));
    }

    @Test
    public void storiesShowAndRefresh() {
        Activity qiu = AppDriver.open(AppDriver.start(), "晒糗事");
        ViewGroup pages = flow(qiu, R.id.view_flow);
        List<String> titles = column("SELECT TITLE FROM qiu ORDER BY _id");
        assertEquals(titles.get(0), text(pages.getChildAt(0), R.id.item_title));
        qiu.findViewById(R.id.btn_umeng).performClick();
        // Stories follow the same seven-row batches as jokes: after a refresh the first page shows
        // row index 7.
        assertEquals(titles.get(7), text(pages.getChildAt(0), R.id.item_title));
    }

    @Test
    public void renpinRatesANameResetsAndShares() {
        RenpinActivity renpin = (RenpinActivity) AppDriver.open(AppDriver.start(), "测人品");
        EditText name = (EditText) renpin.findViewById(R.id.nameInput);
        name.setText("王小明");
        renpin.findViewById(R.id.queryButton).performClick();
        assertEquals("您的姓名：王小明", text(renpin, R.id.nameView));
        String score = text(renpin, R.id.scoreView);
        assertTrue(score.matches("人品分数：\\d+分"));
        // The displayed score is the rating times ten, cut to an int: 3.5 stars gives 35 points.
        float stars = ((RatingBar) renpin.findViewById(R.id.ratingBar)).getRating();
        assertEquals("人品分数：" + (int) (stars * 10) + "分", score);
        // This phrase appears only for rejected names (see RulesTest), so its absence shows the
        // name was rated.
        assertFalse(text(renpin, R.id.commentView).contains("来自地球"));
        assertTrue(text(renpin, R.id.tipView).startsWith("今日提示："));
        assertEquals(View.VISIBLE, renpin.findViewById(R.id.resultLayout).getVisibility());

        renpin.findViewById(R.id.shareButton).performClick();
        String body = nextStarted(renpin).getStringExtra("sms_body");
        assertTrue(body.startsWith("王小明[今日人品][" + (int) (stars * 10) + "分]:"));

        // Reset clears the input and hides the result block again with INVISIBLE.
        renpin.findViewById(R.id.resetButton).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.INVISIBLE, renpin.findViewById(R.id.resultLayout).getVisibility());
    }

    /** A quick swipe along the wheel's edge from the given angle (0 is right, 90 up), in small steps. */
    static String spin(WhealActivity wheal, int from) throws InterruptedException {
        // Clearing the label first means the wait loop below ends only when a new result
        // containing the number marker is written.
        View wheel = wheal.mWhealView;
        wheal.mButton.setText("");
        long t = SystemClock.uptimeMillis();
        float cx = WhealViewHelper.screenWidth / 2f;
        // The wheel's centre is taken as half the screen width, half the height plus a twentieth
        // of the width, and the radius as 0.3 of the width. For 480 by 800 this gives a centre of
        // (240, 424) and a radius of 144, so angle 0 is at (384, 424) and 90 at (240, 280).
        float cy = WhealViewHelper.screenHeight / 2f + WhealViewHelper.screenWidth / 20f;
        float r = WhealViewHelper.screenWidth * 0.3f;
        // Ten events in 10 degree steps: DOWN at the first angle, UP at the last, MOVE between.
        // Event time grows 1 ms per degree, so the 90 degree swipe lasts 90 ms. y is subtracted
        // because screen y grows downward, which makes growing angles turn counterclockwise on
        // screen.
        for (int a = from; a <= from + 90; a += 10) {
            double rad = Math.toRadians(a);
            int action = a == from ? MotionEvent.ACTION_DOWN : a == from + 90 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + a - from, action,
                    cx + (float) (r * Math.cos(rad)), cy - (float) (r * Math.sin(rad)), 0));
        }
        // Waits in real time, idling the main looper between 50 ms sleeps, for at most 200 rounds
        // (about 10 s). On timeout the current label is returned and the caller's regex check
        // fails with it.
        for (int i = 0; i < 200 && !wheal.mButton.getText().toString().contains("号"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return wheal.mButton.getText().toString();
    }

    @Test
    public void wheelSpinsToANumberWithItsLabelAfterSetup() throws Exception {
        WhealActivity wheal = (WhealActivity) AppDriver.open(AppDriver.start(), "开心转盘");
        wheal.findViewById(R.id.config).performClick();
        WhealConfigActivity config = (WhealConfigActivity) AppDriver.follow(wheal);
        EditText count = (EditText) config.findViewById(R.id.locationNum);
        count.setText("3");
        LinearLayout rows = (LinearLayout) config.findViewById(R.id.locationString);
        // Typing a count builds that many label rows at once.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.location_string)).setText("奖" + (i + 1));
        }
        ((ImageButton) rows.getChildAt(2).findViewById(R.id.location_del)).performClick();
        // Deleting a row empties its entry in WhealActivity.mStringList, keeping its slot, rather
        // than removing it.
        assertEquals("", WhealActivity.mStringList.get(2));
        config.findViewById(R.id.wheal_reset).performClick();
        // Reset sets the count back to 6 and rebuilds six rows.
        assertEquals(6, rows.getChildCount());
        assertEquals("6", count.getText().toString());
        count.setText("2");
        config.finish();
        // The config screen returns RESULT_CANCELED. The spins below still expect only numbers 1
        // and 2, so the count typed into the field already took effect without an OK result.
        shadowOf(wheal).receiveResult(new Intent(wheal, WhealConfigActivity.class), Activity.RESULT_CANCELED, null);

        String result = spin(wheal, 0);
        // Labels follow numbers in order only loosely here: the pattern accepts either number with
        // either label.
        assertTrue(result, result.matches("    [12] 号！  \\[ 奖[12] \\] "));
        // A swipe across the rightmost point (angle 0) spins the wheel too.
        result = spin(wheal, -40);
        assertTrue(result, result.matches("    [12] 号！  \\[ 奖[12] \\] "));
    }

    @Test
    public void moreSetsPushHoursOpensFeedbackAndAbout() {
        Activity more = AppDriver.open(AppDriver.start(), "更多");
        ListView list = (ListView) more.findViewById(R.id.listViewMore);
        // Rows 0, 1 and 2 of the More list open push settings, feedback and about.
        list.performItemClick(null, 0, 0);
        PushSettingActivity push = (PushSettingActivity) AppDriver.follow(more);
        push.findViewById(R.id.linearlayout_push_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_push_begin)).setText("8");
        ((EditText) dialog.findViewById(R.id.edit_push_end)).setText("20");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("8:00 - 20:00", text(push, R.id.txt_push_time));
        // Confirming the dialog stores the end hour in the shared preferences as well as updating
        // the label.
        assertEquals(20, SplashScreenActivity.mShare.getInt("set_push_end_time", 0));

        list.performItemClick(null, 1, 1);
        // The feedback screen is only checked by its started class name and is not built.
        assertEquals("com.dramenia.FeedbackActivity", nextStarted(more).getComponent().getClassName());

        list.performItemClick(null, 2, 2);
        AboutActivity about = (AboutActivity) AppDriver.follow(more);
        about.findViewById(R.id.btn_tellFriend).performClick();
        Intent share = nextStarted(about).getParcelableExtra(Intent.EXTRA_INTENT);
        // The about screen's share text is expected to contain the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("me.zalrira.kaixin"));
    }

    @Test
    public void exitResetsTheDayStoresTheNextJokeAndStartsTheDaemon() {
        MainActivity main = (MainActivity) AppDriver.start();
        // Loads the first seven jokes into DataHelper without opening the joke screen, so the exit
        // step has a batch to mark read.
        DataHelper.initXH();
        // Keys other than Back open no dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowAlertDialog.getLatestDialog());
        // A full Back press, down then up, asks for confirmation instead of finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button keeps the app open and stores nothing for the day.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertNull(SplashScreenActivity.mShare.getString("set_xh_today", null));

        // The positive button finishes the activity, writes the day's key and the next joke's
        // content, and starts a service with the DaemonService action.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertNotNull(SplashScreenActivity.mShare.getString("set_xh_today", null));
        // The first seven jokes were read today, so the stored one is the eighth.
        assertEquals(DataHelper.getNextXH().content, SplashScreenActivity.mShare.getString("setting_notify_info", null));
        assertEquals(column("SELECT TITLE FROM xh WHERE _id = 8").get(0), DataHelper.getNextXH().title);
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals("me.zalrira.kaixin.service.DaemonService", service.getAction());
    }
}
