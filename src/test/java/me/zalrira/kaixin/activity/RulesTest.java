/*
 * Tests the rules beneath the screens by setting activity fields, sending handler messages and
 * calling data classes directly. Covered are the quiz's end message per score and its top-score
 * saving, which option scores, riddle pages built before their rows exist, unzip and external
 * storage, option parsing in BeanQuestion, push-hour checks, name length for the rating, wheel
 * numbering and count limits, and the unread-first order of refreshes. Each test starts from
 * AppDriver.reset() and reuses JobsTest helpers where it can.
 */
package me.zalrira.kaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.zalrira.kaixin.AppDriver;
import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanQuestion;
import me.zalrira.kaixin.data.DataHelper;
import me.zalrira.lib.util.FileUtil;
import me.zalrira.lib.view.WhealView;
import me.zalrira.lib.view.WhealViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: scoring tiers, option parsing, input checks and the wheel's numbering. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void freshDevice() {
        AppDriver.reset();
    }

    /**
     * Message 1 on the quiz handler is the time-up step. Each pair sets a score and checks the
     * toast for that score's phrase, from -2 up to 102.
     */
    @Test
    public void timeUpMessageFollowsTheScoreTiersAndKeepsOnlyABetterTopScore() {
        CidianActivity quiz = (CidianActivity) AppDriver.open(AppDriver.start(), "开心辞典");
        String[][] tiers = { { "-2", "充充电" }, { "20", "得分有点低" }, { "22", "勉勉强强" },
                { "62", "成绩不错" }, { "102", "学富五车" } };
        for (String[] tier : tiers) {
            quiz.mScore = Integer.parseInt(tier[0]);
            quiz.mHandler.sendEmptyMessage(1);
            ShadowLooper.idleMainLooper();
            assertTrue(tier[0], ShadowToast.getTextOfLatestToast().contains(tier[1]));
        }
        // The last and highest score of the loop, 102, is the one kept.
        assertEquals(102, SplashScreenActivity.mShare.getInt(CidianActivity.SET_TOP_SCORE, 0));

        // The in-memory top score is set to the stored 102, so a later 50 must leave the stored
        // value unchanged.
        quiz.mTopScore = 102;
        quiz.mScore = 50;
        quiz.mHandler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        assertEquals(102, SplashScreenActivity.mShare.getInt(CidianActivity.SET_TOP_SCORE, 0));
    }

    @Test
    public void onlyTheMarkedOptionScoresAndLeavingTheQuizStopsItsCountdown() throws Exception {
        AppDriver.start();
        // AppDriver.start() runs first so the database and data lists exist before the quiz is
        // built directly, without going through the grid.
        ActivityController<CidianActivity> screen = Robolectric.buildActivity(CidianActivity.class).setup();
        CidianActivity quiz = screen.get();
        // A question whose id is the one a wrong option had.
        RadioButton wrong = JobsTest.option(quiz, false);
        // Setting the question's id to a wrong option's view id and rebinding with setItems checks
        // that this match alone does not make that option score.
        DataHelper.mDataCiDian.get(0).id = wrong.getId();
        quiz.setItems();
        wrong.setChecked(true);
        quiz.mReply.performClick();
        assertTrue(quiz.mResult.getText().toString().startsWith("抱歉！回答失败"));

        // The answer started the countdown; its first tick is due 500 ms later.
        screen.pause().stop().destroy();
        // Long enough for about three ticks at 500 ms. mSeconds staying at 180 shows that
        // destroying the screen stopped the countdown.
        Thread.sleep(1600);
        assertEquals(180, quiz.mSeconds);
    }

    @Test
    public void aRiddlePageBuiltBeforeItsDataWorksOnceARefreshFillsIt() {
        Activity main = AppDriver.start();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DataHelper.DIR_KAIXIN + DataHelper.FILE_KAIXIN, null, 0);
        // Keeps three riddle rows, fewer than the seven pages, so page 5 is built with empty text.
        db.execSQL("DELETE FROM jzw WHERE _id > 3");
        db.close();
        Activity cai = AppDriver.open(main, "猜猜看");
        View page = JobsTest.flow(cai, R.id.view_flow).getChildAt(5);
        assertEquals("", JobsTest.text(page, R.id.item_content));
        for (int i = 1; i <= 4; i++) {
            // Adds four rows through the app's own insert, giving seven rows for the refresh to
            // bind.
            DataHelper.mDb.jzw_insert("谜" + i, "底" + i);
        }
        cai.findViewById(R.id.btn_umeng).performClick();
        String question = JobsTest.text(page, R.id.item_content);
        assertFalse(question.isEmpty());
        // The toggle and send on the late-filled page must use the rebound question and answer.
        page.findViewById(R.id.btn_anwser).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_answer).getVisibility());
        page.findViewById(R.id.btn_send).performClick();
        assertEquals(question, JobsTest.nextStarted(cai).getStringExtra("sms_body"));
    }

    @Test
    public void unzipMakesFolderEntriesAsFoldersAndNoCardGivesNoSdPath() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A folder entry comes before the file inside it, so unzip must create the folder and
            // write the file into it.
            zip.putNextEntry(new ZipEntry("sub/"));
            zip.putNextEntry(new ZipEntry("sub/a.txt"));
            zip.write("谜底".getBytes(StandardCharsets.UTF_8));
        }
        File dir = Files.createTempDirectory("unzip").toFile();
        // The target path is passed with a trailing separator, since entry names are appended to
        // it.
        FileUtil.unzip(new ByteArrayInputStream(bytes.toByteArray()), dir.getPath() + File.separator);
        assertEquals("谜底", Files.readString(new File(dir, "sub/a.txt").toPath()));

        // With external storage unmounted, getSDPath returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(FileUtil.getSDPath());
    }

    @Test
    public void questionSplitsItsOptionsAtTheLabelsAndTakesTheAnswerLetter() {
        BeanQuestion q = new BeanQuestion();
        // The answer letter maps to a zero-based index, so E gives 4. Each item keeps its text up
        // to the next label, trailing space included.
        q.setQuestion("A.甲 B.乙 C.丙 D.丁 E.戊 F.己", "E");
        assertEquals(4, q.nAnwser);
        assertEquals("A.甲 ", q.item1);
        assertEquals("D.丁 ", q.item4);
        assertEquals("E.戊 ", q.item5);

        BeanQuestion two = new BeanQuestion();
        two.setQuestion("A.是 B.否", "B");
        // The last option has no following label, so it keeps no trailing space, and missing
        // options stay null.
        assertEquals("B.否", two.item2);
        assertNull(two.item3);

        BeanQuestion bad = new BeanQuestion();
        // A letter beyond the given options gives nAnwser -1 and leaves every item null, not even
        // the first being parsed.
        bad.setQuestion("A.是 B.否", "F");
        assertEquals(-1, bad.nAnwser);
        assertNull(bad.item1);
    }

    /**
     * Opens the push-time dialog, fills both hours, confirms, runs posted work and returns the
     * label as it then reads.
     */
    String setPushHours(PushSettingActivity push, String begin, String end) {
        push.findViewById(R.id.linearlayout_push_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_push_begin)).setText(begin);
        ((EditText) dialog.findViewById(R.id.edit_push_end)).setText(end);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return push.mTxtPushTime.getText().toString();
    }

    @Test
    public void pushHoursMustRunForwardWithinTheDay() {
        AppDriver.start();
        PushSettingActivity push = org.robolectric.Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // Before any change the label shows the default 9 to 21.
        assertEquals("9:00 - 21:00", push.mTxtPushTime.getText().toString());
        // Rejected cases: end before begin, end above 24, a negative hour and a non-numeric entry.
        // Each leaves the label as it was and shows the range toast.
        for (String[] wrong : new String[][] { { "20", "8" }, { "8", "25" }, { "-1", "8" }, { "八", "9" } }) {
            // Clears earlier toasts so the check reads only this round's toast.
            ShadowToast.reset();
            assertEquals("9:00 - 21:00", setPushHours(push, wrong[0], wrong[1]));
            assertEquals("请输入0-24之间有效的时间段", ShadowToast.getTextOfLatestToast());
        }
        // Equal begin and end hours are accepted, and the start hour is stored.
        assertEquals("8:00 - 8:00", setPushHours(push, "8", "8"));
        assertEquals(8, SplashScreenActivity.mShare.getInt("set_push_start_time", 0));
    }

    @Test
    public void renpinRatesOnlyNamesOfTwoToSevenCharacters() {
        RenpinActivity renpin = (RenpinActivity) AppDriver.open(AppDriver.start(), "测人品");
        // A one-character name and an eight-character name both get 0 points and the rejection
        // phrase; the seven-character name below is rated.
        for (String name : new String[] { "李", "欧阳司马上官东方" }) {
            renpin.nameInput.setText(name);
            renpin.queryButton.performClick();
            assertEquals("人品分数：0分", renpin.scoreView.getText().toString());
            assertTrue(renpin.commentView.getText().toString().contains("来自地球"));
        }
        renpin.nameInput.setText("欧阳司马上官东");
        renpin.queryButton.performClick();
        assertTrue(!renpin.commentView.getText().toString().contains("来自地球"));
    }

    @Test
    public void wheelNumbersSegmentsFromThePointerAndTakesCountsUpToTheMaximum() {
        WhealViewHelper.splitNum = 4;
        WhealView wheel = new WhealView(org.robolectric.RuntimeEnvironment.getApplication());
        // With 4 segments the wheel reads 4 at 270, 1 at 180 and 3 at 0 degrees.
        assertEquals(4, wheel.GetSelectNum(270));
        assertEquals(1, wheel.GetSelectNum(180));
        assertEquals(3, wheel.GetSelectNum(0));

        // The label list is filled to 16 entries before the config screen is built.
        WhealActivity.mStringList = new java.util.ArrayList<String>(java.util.Collections.nCopies(16, ""));
        WhealConfigActivity config = org.robolectric.Robolectric.buildActivity(WhealConfigActivity.class).setup().get();
        // 0, 17, non-digits and empty text are ignored: the count stays 4 with 4 rows, while 16 is
        // accepted below.
        for (String ignored : new String[] { "0", "17", "x", "" }) {
            config.mEditSplitNum.setText(ignored);
            assertEquals(4, WhealViewHelper.splitNum);
            assertEquals(4, config.mItemViews.size());
        }
        config.mEditSplitNum.setText("16");
        assertEquals(16, config.mItemViews.size());
    }

    @Test
    public void refreshesBringUnreadRowsFirstThenTheReadOnes() {
        AppDriver.start();
        DataHelper.initXH();
        DataHelper.setStatusXH();
        DataHelper.initXH();
        DataHelper.setStatusXH();
        DataHelper.initXH();
        // Two rounds of load then mark read cover ids 1 to 14. The third load starts with 15, the
        // next unread row, and its second entry is id 1, already read, so read rows follow from
        // the lowest id once unread ones run out.
        assertEquals(15, DataHelper.mDataXh.get(0).id);
        assertEquals(1, DataHelper.mDataXh.get(1).id);
        assertEquals(DataHelper.RECORD_STATUS_READED, DataHelper.mDataXh.get(1).status);
    }
}
