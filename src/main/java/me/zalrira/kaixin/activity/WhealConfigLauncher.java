/*
 * Opens the wheel configuration screen for a result, so the wheel activity receives that result
 * back under request code 1.
 */
package me.zalrira.kaixin.activity;

import android.content.Intent;
import android.view.View;

class WhealConfigLauncher implements View.OnClickListener {

    final WhealActivity activity;

    WhealConfigLauncher(WhealActivity activity_) {
        activity = activity_;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, WhealConfigActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
