/*
 * Inflates the exit-dialog layout into itself and keeps isChecked in step with its check box.
 */
package me.zalrira.kaixin.widget;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import me.zalrira.kaixin.R;

public class ExitMainDialog extends LinearLayout{
	
	/**
	 * Only updated on change, so it stays false until the box is toggled.
	 */
	public boolean isChecked=false;//是否选择
	CheckBox checkBox;
	
	public ExitMainDialog(Context context) {
		super(context);
		inflate(context, R.layout.dialog_exit, this);
		checkBox = (CheckBox) findViewById(R.id.dialog_exit_check);
		checkBox.setOnCheckedChangeListener(new DialogCheckListener(this));
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}
}
