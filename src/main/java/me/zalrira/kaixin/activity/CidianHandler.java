/*
 * Drives the quiz screen's timer through messages posted to this handler. A tick message rewrites
 * the remaining-seconds label from the activity's mSeconds. A time-up message greys out and
 * disables both answer buttons, stores a new best score in the shared preferences when it beats
 * mTopScore, and shows a toast whose wording depends on the final score band.
 */
package me.zalrira.kaixin.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CidianHandler extends Handler {
    
    final CidianActivity activity;

    CidianHandler(CidianActivity activity_) {
        activity = activity_;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0: countdown tick, 1: time is up
        if (msg.what == 0) {
            // This only reads mSeconds, so whoever posts the tick must lower it first; this
            // handler never changes it.
            activity.mTxtTimer.setText("剩余: " + activity.mSeconds + " 秒");
        }
        else if (msg.what == 1) {
            activity.mReply.setEnabled(false);
            activity.mReply.setTextColor(Color.GRAY);
            activity.mNext.setEnabled(false);
            activity.mNext.setTextColor(Color.GRAY);
            
            // The comparison is strict, so tying the best score writes nothing; commit writes the
            // value synchronously.
            if (activity.mScore > activity.mTopScore)
            {
                SplashScreenActivity.mShare.edit().putInt(CidianActivity.SET_TOP_SCORE, activity.mScore).commit();
            }
            
            String msgInfo = "时间到!";
            // The bands are tested in order: below 0, above 100, above 60, above 20, then the
            // rest. A score of 60 therefore gets the "above 20" text, and 0 to 20 gets the last
            // one.
            if (activity.mScore < 0)
            {
                msgInfo += " 本次得分为负哦，您是不是该考虑充充电了？ ";
            }
            else if (activity.mScore > 100)
            {
                msgInfo += " 膜拜！您不愧是学富五车啊！ ";
            }
            else if (activity.mScore > 60)
            {
                msgInfo += " 恭喜！您的成绩不错哦！继续努力，冲击新的记录吧. ";
            }
            else if (activity.mScore > 20)
            {
                msgInfo += " 凑合！您的成绩勉勉强强了！加油吧. ";
            }
            else
            {
                msgInfo += " 亲，难道不觉得得分有点低么？ 再试试吧，这不像您的智商阿. ";
            }
            
            Toast.makeText(activity, msgInfo, Toast.LENGTH_LONG).show();
        }
    }
    
}
