/*
 * Checks the launch flow: the splash screen shows the app name as its first content view, starts
 * nothing at first, and after about two seconds starts the main screen and finishes itself.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

	@Test
	public void splashShowsForTwoSecondsThenStartsTheMainScreen() throws Exception {
		long shown = System.nanoTime();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		assertEquals("Hayya Alas Salah", ((TextView) content.getChildAt(0)).getText().toString());
		// Right after setup nothing has been started yet.
		assertNull(shadowOf(splash).getNextStartedActivity());

		Intent next = Host.waitFor(() -> shadowOf(splash).getNextStartedActivity());
		// 1900 ms leaves 100 ms of slack below the two-second delay.
		assertTrue((System.nanoTime() - shown) / 1000000 >= 1900);
		assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
