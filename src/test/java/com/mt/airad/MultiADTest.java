/*
 * Robolectric tests for the MultiAD activity, started with adURL and adID extras. One checks that
 * its web view loads that URL and that Back is consumed and leaves the activity finishing. The
 * other stops any AdController instance first, then runs the activity through pause, stop and
 * destroy, passing if no step throws.
 */
package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiADTest {

	@Test
	public void loadsItsUrlAndClosesOnBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiAD.class)
				.putExtra("adURL", "http://h.test/p").putExtra("adID", "7");
		MultiAD ad = Robolectric.buildActivity(MultiAD.class, intent).setup().get();
		assertEquals("http://h.test/p", shadowOf(ad.webView).getLastLoadedUrl());

		assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Finishing is checked only after the main looper runs a simulated second, so a close
		// posted with a delay still passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void closesAfterTheControllerStopped() {
		if (AdController.getInstance() != null) AdController.getInstance().stop();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiAD.class)
				.putExtra("adURL", "http://h.test/p").putExtra("adID", "7");
		Robolectric.buildActivity(MultiAD.class, intent).setup().pause().stop().destroy();
	}
}
