/*
 * Click listener that closes the owning MultiAD screen through its close method.
 */
package com.mt.airad;

import android.view.View;

class CloseButtonListener implements android.view.View.OnClickListener {

	final MultiAD owner;

	CloseButtonListener(MultiAD multiAD) {
		this.owner = multiAD;
	}

	public void onClick(View v) {
		owner.close();
	}
}
