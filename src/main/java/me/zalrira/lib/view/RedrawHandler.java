/*
 * Redraws the wheel's ring area on the thread that built the view whenever a message with arg1 1
 * arrives, so SpinTask can request frames.
 */
package me.zalrira.lib.view;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
	final WhealView view;

	RedrawHandler(WhealView whealView) {
		this.view = whealView;
	}

	@Override
    public void handleMessage(Message msg) {
    	switch (msg.arg1) {
    	case 1:
    		super.handleMessage(msg);
    		view.invalidate(view.innerBounds);
    	}
    }
}
