/*
 * Copies each check-box change into the owning dialog's public isChecked field, which callers
 * read.
 */
package me.zalrira.kaixin.widget;

import android.widget.CompoundButton;

class DialogCheckListener implements CompoundButton.OnCheckedChangeListener{

	final ExitMainDialog dialog;
	
	DialogCheckListener(ExitMainDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dialog.isChecked=isChecked;
	}
}
