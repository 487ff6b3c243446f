/*
 * Stand-in for the AdView ad mediation SDK's banner view. It loads no ads; it fills the ad slot
 * with a plain "AD" placeholder.
 */
package com.adview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdViewLayout extends LinearLayout {

    /**
     * sdkKey is unused here; the real SDK requests ads with it.
     */
    public AdViewLayout(Activity activity, String sdkKey) {
        super(activity);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        TextView text = new TextView(activity);
        text.setText("AD");
        text.setTextColor(Color.DKGRAY);
        addView(text);
    }
}
