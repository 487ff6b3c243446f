/*
 * A dialog click listener that takes no action when pressed, leaving any closing to the dialog
 * itself.
 */
package me.zalrira.kaixin.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity mActivity;
	
	DismissClickListener(MainActivity activity) {
		mActivity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
