/*
 * Drives prayer alarms through Robolectric and checks what each one leaves behind: the azan player
 * held by controller(), the notification posted under the tag "interstitial_tag" with the prayer's
 * index as its id, and the NotificationDialog screen that the notification opens. Each test calls
 * startMain() first and then fires alarms by prayer index; in these checks index 0 is Fajr and
 * index 3 is Maghrib.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belsavik.hayaalassalah.reciever.NotificationDialog;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PrayerAlarmTest extends AppTest {

	/**
	 * Looks up a notification by the shared tag, using the prayer index as its id; a missing one
	 * gives null, which PrayerRowTest relies on after muting.
	 */
	private Notification notification(int position) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification("interstitial_tag", position);
	}

	@Test
	public void fajrAlarmPlaysTheFajrAzanAndPostsItsNotification() throws Exception {
		startMain();
		fireAlarm(0);

		MediaPlayer azan = controller().getMp();
		assertEquals(recording(R.raw.sheikh_farooq_hadhrawi_fajar), shadowOf(azan).getDataSource());
		assertTrue(azan.isPlaying());
		Notification notification = notification(0);
		assertEquals("Fajr Prayer!", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Its time for Fajr Prayer!", notification.extras.getString(Notification.EXTRA_TEXT));
		// The content intent must target NotificationDialog; its saved intent is what the last
		// test uses to open that screen.
		assertEquals(NotificationDialog.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void otherPrayersPlayTheRegularAzanAndStopTheOneBefore() throws Exception {
		startMain();
		fireAlarm(0);
		MediaPlayer fajr = controller().getMp();
		fireAlarm(3);

		// END is the state a released player reaches, so the Fajr azan must be released, not
		// merely paused, once Maghrib fires. It is read from the old reference because getMp() now
		// returns the new player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(fajr).getState());
		assertEquals(recording(R.raw.sheikh_farooq_hadhrawi), shadowOf(controller().getMp()).getDataSource());
		assertEquals("Maghrib Prayer!", notification(3).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void theNotificationsScreenStopsTheAzan() throws Exception {
		startMain();
		fireAlarm(1);
		MediaPlayer azan = controller().getMp();
		Intent open = shadowOf(notification(1).contentIntent).getSavedIntent();
		// Built from the notification's own saved intent, so the screen starts the way a tap on
		// the notification would start it.
		NotificationDialog screen = Robolectric.buildActivity(NotificationDialog.class, open).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("It is time for prayer.", shadowOf(dialog).getMessage().toString());
		assertEquals("Stop Azan", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		// The player is STOPPED rather than END: stopping from this screen leaves it unreleased,
		// unlike the replacement in the previous test, while the controller drops its reference.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(azan).getState());
		assertNull(controller().getMp());
		assertTrue(screen.isFinishing());
	}
}
