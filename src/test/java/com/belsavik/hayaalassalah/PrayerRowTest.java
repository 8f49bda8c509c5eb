/*
 * Exercises one prayer row of the main screen at a time and checks three places together. The
 * first is the row's view. The second is the comma-separated strings read by stored(), with one
 * entry per prayer in index order. The third is the map from alarms(), keyed by prayer index and
 * holding the alarm time as text. Each alarm runs 15 minutes ahead of its prayer time, which is
 * the default offset that SettingsTest shows.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PrayerRowTest extends AppTest {

	@Test
	public void pickingATimeOnARowSetsThatPrayer() throws Exception {
		Main_Activity main = startMain().get();
		row(main, 0).findViewById(R.id.time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(5, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals("05:07 AM", rowText(main, 0, R.id.time));
		// Only the first entry changes; the other four keep their start-up times.
		assertEquals("05:07 AM,01:30 PM,03:45 PM,07:30 AM,09:30 AM", stored("time_s"));
		// 05:07 AM less the 15-minute offset gives 04:52 AM.
		assertEquals("04:52 AM", alarms().get(0));
	}

	@Test
	public void muteCancelsAPrayersAlarmAndNotificationAndUnmuteSchedulesIt() throws Exception {
		Main_Activity main = startMain().get();
		fireAlarm(2);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertNotNull(notifications.getNotification("interstitial_tag", 2));

		ImageButton sound = (ImageButton) row(main, 2).findViewById(R.id.soundButton);
		sound.performClick();
		assertEquals(R.drawable.mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
		// Muting row 2 turns its flag to 0. It also removes both its scheduled alarm and the
		// notification that fired earlier.
		assertEquals("1,1,0,1,1", stored("alert_allow"));
		assertFalse(alarms().containsKey(2));
		assertNull(notifications.getNotification("interstitial_tag", 2));

		sound.performClick();
		assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertEquals("1,1,1,1,1", stored("alert_allow"));
		// Unmuting reschedules from the stored 03:45 PM, so the alarm is set for 03:30 PM.
		assertEquals("03:30 PM", alarms().get(2));
	}

	@Test
	public void leavingTheMainScreenSavesThePrayersForTheNextStart() throws Exception {
		ActivityController<Main_Activity> main = startMain();
		// The time is changed on the model list, not on the view, so the test expects only pause()
		// to write it to time_s; newProcess() then shows that the value outlives the running app.
		controller().getnL().getnList().get(3).setPrayerTime("06:01 PM");
		main.pause();
		assertEquals("03:30 AM,01:30 PM,03:45 PM,06:01 PM,09:30 AM", stored("time_s"));

		newProcess();
		assertEquals("06:01 PM", rowText(startMain().get(), 3, R.id.time));
	}
}
