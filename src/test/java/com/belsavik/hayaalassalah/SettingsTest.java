/*
 * Opens the settings screen from the main menu and works through its three editors: location,
 * moazin and minutes before azan. Each test checks the label on the settings screen and what the
 * change leaves elsewhere: SharedAppData's gmt, the stored muazin string, the static preview
 * player SettingsActivity.mp, or the scheduled alarms. Locations come from the DeviceGeocoder
 * shadow installed by @Config, which DeviceGeocoder.knows() feeds with coordinates and a place
 * name. The label joins city and country with a comma. The defaults seen here are moazin index 1
 * for every prayer and a 15-minute offset.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.data.SharedAppData;
import alerts.settings.SettingsActivity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@Config(shadows = DeviceGeocoder.class)
public class SettingsTest extends AppTest {

	/**
	 * Set by openSettings() so that a test can later pause the main screen it came from.
	 */
	private ActivityController<Main_Activity> main;

	/**
	 * Clicks the settings menu item and takes the intent the main screen then started. It builds
	 * SettingsActivity from that intent with setup(), which carries it through create, start and
	 * resume.
	 */
	private SettingsActivity openSettings() throws Exception {
		main = startMain();
		shadowOf(main.get()).clickMenuItem(R.id.menu_settings);
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	private static String text(SettingsActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCurrentSettingsAndHomeClosesIt() throws Exception {
		// Registered before openSettings(), so the location label is already filled in when the
		// screen opens.
		DeviceGeocoder.knows(21.4167, 39.8167, "Makkah", "Saudi Arabia");
		SettingsActivity settings = openSettings();

		assertEquals("Makkah, Saudi Arabia", text(settings, R.id.current_location_text));
		assertEquals("Sheikh Farooq Hadhrawi", text(settings, R.id.current_moazin_text));
		assertEquals("15 minutes", text(settings, R.id.current_time_before_azan_text));
		assertNotNull(settings.getActionBar());
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void changeLocationPicksACityAndRefreshesTheLabel() throws Exception {
		SettingsActivity settings = openSettings();
		// Kept so that locationDialogAfter() can tell the location dialog apart from the dialog
		// already showing when settings opened.
		Dialog firstRun = ShadowDialog.getLatestDialog();
		DeviceGeocoder.knows(30.0444, 31.2357, "Cairo", "Egypt");
		settings.findViewById(R.id.change_location_layout).performClick();
		LocationDialog dialog = locationDialogAfter(firstRun);
		ListView list = (ListView) dialog.findViewById(R.id.locationListView);
		// Clicking the first entry swaps the list to that entry's cities. The later click at
		// position 2 then chooses Cairo from that list.
		shadowOf(list).performItemClick(0);
		assertEquals("[Alexandria, Aswan, Cairo]", LocationTest.items(list).toString());
		shadowOf(list).performItemClick(2);
		idle();

		assertFalse(dialog.isShowing());
		// Choosing Cairo sets the shared GMT offset to 2.0.
		assertEquals(2.0, SharedAppData.getInstance().gmt, 0);
		assertEquals("Cairo, Egypt", text(settings, R.id.current_location_text));
	}

	@Test
	public void setStoresThePreviewedMoazinForEveryPrayer() throws Exception {
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.change_moazin_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView names = dialog.getListView();
		assertEquals(3, names.getAdapter().getCount());
		assertEquals("Sheikh Mishary Rashid Al Afasy", names.getAdapter().getItem(2).toString());
		// Position 1 is checked because the stored default is 1 for every prayer.
		assertEquals(1, names.getCheckedItemPosition());

		shadowOf(dialog).clickOnItem(2);
		MediaPlayer preview = SettingsActivity.mp;
		assertTrue(preview.isPlaying());
		// The preview plays the recording at index 2 of controller().muazin_azan, the same index
		// as the list item.
		assertEquals(recording(controller().muazan_azan[2]), shadowOf(preview).getDataSource());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
		// Set writes the chosen index once per prayer. Every scheduled alarm's intent then carries
		// it as the string extra moezzin.
		assertEquals("2,2,2,2,2", stored("muazin"));
		assertEquals("Sheikh Mishary Rashid Al Afasy", text(settings, R.id.current_moazin_text));
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			assertEquals("2", shadowOf(alarm.operation).getSavedIntent().getStringExtra("moezzin"));
		}
	}

	@Test
	public void cancelStopsThePreviewAndKeepsTheMoazin() throws Exception {
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.change_moazin_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		MediaPlayer first = SettingsActivity.mp;
		shadowOf(dialog).clickOnItem(2);
		// Choosing another name releases the earlier preview before starting the next one, so only
		// one preview plays at a time.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer preview = SettingsActivity.mp;
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
		// Cancel releases the preview and clears the static field, and the stored string keeps its
		// default 1s.
		assertNull(SettingsActivity.mp);
		assertEquals("1,1,1,1,1", stored("muazin"));
		assertEquals("Sheikh Farooq Hadhrawi", text(settings, R.id.current_moazin_text));
	}

	@Test
	public void minutesBeforeAzanComeFromTheSeekBar() throws Exception {
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.change_time_before_azan_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar minutes = (SeekBar) dialog.findViewById(R.id.offset_seekBar);
		// The seek bar starts at the current 15-minute offset.
		assertEquals(15, minutes.getProgress());
		minutes.setProgress(25);
		// The text beside the bar follows the progress before OK is pressed.
		assertEquals("25", ((TextView) dialog.findViewById(R.id.offset_text)).getText().toString());
		dialog.findViewById(R.id.okButton).performClick();
		idle();

		assertFalse(dialog.isShowing());
		assertEquals("25 minutes", text(settings, R.id.current_time_before_azan_text));
		// The new offset shows in the alarms only after the main screen pauses: the 03:30 AM Fajr
		// time less 25 minutes gives 03:05 AM.
		main.pause();
		assertEquals("03:05 AM", alarms().get(0));
	}
}
