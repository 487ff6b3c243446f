/*
 * Shows where the wheel stopped on the activity's button: the number from the message, plus the
 * label stored for it in the shared mStringList when that label exists and is non-empty.
 */
package me.zalrira.kaixin.activity;

import android.os.Handler;
import android.os.Message;

class WhealNumberHandler extends Handler {

    final WhealActivity activity;

    WhealNumberHandler(WhealActivity activity_) {
        activity = activity_;
    }

    // msg.what carries the 1-based number the wheel stopped on
    public void handleMessage(Message msg)
    {
        String strMsg = "    " + msg.what + " 号！ ";
        // Number n reads index n-1, and the size check guards that read; for example, number 3
        // needs at least 3 entries.
        if (WhealActivity.mStringList != null && WhealActivity.mStringList.size() >= msg.what && WhealActivity.mStringList.get(msg.what - 1).compareTo("") != 0)
        {
            strMsg = strMsg + " [ " + WhealActivity.mStringList.get(msg.what - 1) + " ] ";
        }
        activity.mButton.setText(strMsg);
    }
}
