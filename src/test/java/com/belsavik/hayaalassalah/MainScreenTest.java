/*
 * Checks the main screen after a first start: the five rows show the stored names, times, icons
 * and sound buttons, each has an alarm 15 minutes earlier, and an alarm whose time has already
 * passed today moves to the next day.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alerts.utilities.Utils;

import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Calendar;

import org.junit.Test;

public class MainScreenTest extends AppTest {

	@Test
	public void showsTheStoredPrayersAndSchedulesTheirAlarms() throws Exception {
		Main_Activity main = startMain().get();

		String[] names = { "Fajr", "Zuhr", "Asr", "Maghrib", "Isha" };
		// The stored default times, as the rows print them.
		String[] times = { "03:30 AM", "01:30 PM", "03:45 PM", "07:30 AM", "09:30 AM" };
		int[] icons = { R.drawable.fajr, R.drawable.zuhr, R.drawable.asr, R.drawable.maghrib, R.drawable.isha };
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], rowText(main, i, R.id.SalahName));
			assertEquals(times[i], rowText(main, i, R.id.time));
			assertEquals(icons[i], shadowOf(((ImageView) row(main, i).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.sound,
					shadowOf(((ImageButton) row(main, i).findViewById(R.id.soundButton)).getDrawable()).getCreatedFromResId());
		}
		// Each alarm rings at its prayer less the 15 minutes before azan.
		assertEquals("{0=03:15 AM, 1=01:15 PM, 2=03:30 PM, 3=07:15 AM, 4=09:15 AM}", alarms().toString());
	}

	@Test
	public void aPrayerAlreadyPastTodayRingsTomorrow() throws Exception {
		startMain();
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);
		// Sets Asr to one minute ago, so an alarm 15 minutes before it today would lie 16 minutes
		// in the past.
		controller().getnL().getnList().get(2).setPrayerTime(Utils.dateformat.format(past.getTime()));
		controller().setAlarm(2);

		past.add(Calendar.MINUTE, -15);
		// alarms() keeps only alarms from a minute ago to a day ahead, so finding position 2 there
		// means it was set for tomorrow at this time of day.
		assertEquals(Utils.dateformat.format(past.getTime()), alarms().get(2));
	}
}
