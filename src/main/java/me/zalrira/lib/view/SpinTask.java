/*
 * Spins the wheel on a background thread: unless a spin is already running, it adds 5 degrees to
 * rotation per step, asks the handler for a redraw each step, sleeps longer toward the end, then
 * reports GetSelectNum's result to the listener.
 */
package me.zalrira.lib.view;

import android.os.Message;

class SpinTask implements Runnable {
	final WhealView view;

	SpinTask(WhealView whealView) {
		this.view = whealView;
	}

	@Override
	public void run() {
		if (!view.running) {
			view.running = true;
			float rotate = view.energy;
			// With energy 120 and 6 segments this gives 24 plus 0 to 5 steps.
			long cycles = (long) (rotate / 5f)
					+ Math.abs(view.random.nextInt())
					% view.segmentCount;
			float ratio = 0;
			long delay = 0;
			long i = 0;
			while (i < cycles) {
				rotate -= 5;
				view.rotation += 5;
				i++;
				Message m = new Message();
				m.arg1 = 1;
				view.handler.sendMessage(m);
				ratio = (float) i / (float) cycles;
				// The pause grows from about 5 ms at the start to 105 ms on the last step.
				delay = (long) (5 + Math.pow(ratio, 8) * 100);
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			view.running = false;
			if (view.mListener != null) {
				view.mListener.actionResult(view.GetSelectNum(view.rotation));
			}
		}
	}
}
