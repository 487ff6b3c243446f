package me.zalrira.kaixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import me.zalrira.kaixin.AppDriver;
import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanQuestion;
import me.zalrira.kaixin.data.DataHelper;
import me.zalrira.lib.view.WhealView;
import me.zalrira.lib.view.WhealViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: scoring tiers, option parsing, input checks and the wheel's numbering. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void freshDevice() {
        AppDriver.reset();
    }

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
        assertEquals(102, SplashScreenActivity.mShare.getInt(CidianActivity.SET_TOP_SCORE, 0));

        quiz.mTopScore = 102;
        quiz.mScore = 50;
        quiz.mHandler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        assertEquals(102, SplashScreenActivity.mShare.getInt(CidianActivity.SET_TOP_SCORE, 0));
    }

    @Test
    public void questionSplitsItsOptionsAtTheLabelsAndTakesTheAnswerLetter() {
        BeanQuestion q = new BeanQuestion();
        q.setQuestion("A.甲 B.乙 C.丙 D.丁 E.戊 F.己", "E");
        assertEquals(4, q.nAnwser);
        assertEquals("A.甲 ", q.item1);
        assertEquals("D.丁 ", q.item4);
        assertEquals("E.戊 ", q.item5);

        BeanQuestion two = new BeanQuestion();
        two.setQuestion("A.是 B.否", "B");
        assertEquals("B.否", two.item2);
        assertNull(two.item3);

        BeanQuestion bad = new BeanQuestion();
        bad.setQuestion("A.是 B.否", "F");
        assertEquals(-1, bad.nAnwser);
        assertNull(bad.item1);
    }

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
        assertEquals("9:00 - 21:00", push.mTxtPushTime.getText().toString());
        for (String[] wrong : new String[][] { { "20", "8" }, { "8", "25" }, { "-1", "8" }, { "八", "9" } }) {
            ShadowToast.reset();
            assertEquals("9:00 - 21:00", setPushHours(push, wrong[0], wrong[1]));
            assertEquals("请输入0-24之间有效的时间段", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("8:00 - 8:00", setPushHours(push, "8", "8"));
        assertEquals(8, SplashScreenActivity.mShare.getInt("set_push_start_time", 0));
    }

    @Test
    public void renpinRatesOnlyNamesOfTwoToSevenCharacters() {
        RenpinActivity renpin = (RenpinActivity) AppDriver.open(AppDriver.start(), "测人品");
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
        assertEquals(4, wheel.GetSelectNum(270));
        assertEquals(1, wheel.GetSelectNum(180));
        assertEquals(3, wheel.GetSelectNum(0));

        WhealActivity.mStringList = new java.util.ArrayList<String>(java.util.Collections.nCopies(16, ""));
        WhealConfigActivity config = org.robolectric.Robolectric.buildActivity(WhealConfigActivity.class).setup().get();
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
        assertEquals(15, DataHelper.mDataXh.get(0).id);
        assertEquals(1, DataHelper.mDataXh.get(1).id);
        assertEquals(DataHelper.RECORD_STATUS_READED, DataHelper.mDataXh.get(1).status);
    }
}
