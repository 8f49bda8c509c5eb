/*
 * Covers the main screen's first-run location paths: a device's last known GPS position is stored
 * directly; otherwise a progress dialog waits for the country list, and a country-then-city dialog
 * sets the location. Further cases check that leaving early opens no dialog, that a city picked
 * after the screen is recreated updates the new screen, and that picking Makkah recomputes the
 * times and alarms.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.data.SharedAppData;
import alerts.data.SharedUserData;
import alerts.utilities.Utils;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LocationTest extends AppTest {

	@Test
	public void firstRunStoresTheDevicesLastKnownLocation() throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The provider must be enabled for its last known location to be offered.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location karachi = new Location(LocationManager.GPS_PROVIDER);
		karachi.setLatitude(24.8607);
		karachi.setLongitude(67.0011);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, karachi);

		ActivityController<Main_Activity> main = startMain();
		assertTrue(SharedAppData.getInstance().isLocationSet);
		assertTrue(SharedUserData.getInstance().isLocationSet);
		assertEquals(24.8607, SharedAppData.getInstance().latitude, 0);
		assertEquals(67.0011, SharedAppData.getInstance().longitude, 0);
		assertNull(ShadowDialog.getLatestDialog());
		// The screen keeps listening for updates while alive and removes its listener on destroy.
		assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
		main.pause().stop().destroy();
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void leavingBeforeTheCountriesArriveOpensNoDialog() throws Exception {
		// Blocks the serial executor, so the AsyncTask work the screen starts queues behind this
		// task.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<Main_Activity> main = Robolectric.buildActivity(Main_Activity.class).setup();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		main.pause().stop().destroy();
		hold.countDown();
		CountDownLatch loaded = new CountDownLatch(1);
		// Queued after the app's task on the same serial executor, so when it counts down the
		// country load has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		loaded.await();
		assertFalse(progress.isShowing());
		// Runs the posted completion on the main looper; the progress dialog must still be the
		// latest, so no country dialog opened for the destroyed screen.
		idle();
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aCityPickedAfterTheScreenIsRecreatedShowsOnTheNewScreen() throws Exception {
		ActivityController<Main_Activity> main = startMain();
		Dialog first = ShadowDialog.getLatestDialog();
		Main_Activity recreated = main.recreate().get();
		// Before any city is picked the row shows the stored default Zuhr time.
		assertEquals("01:30 PM", rowText(recreated, 1, R.id.time));
		// The recreated screen opens its own dialog, distinct from the first.
		LocationDialog dialog = locationDialogAfter(first);
		ListView list = (ListView) dialog.findViewById(R.id.locationListView);
		// Position 3 is Saudi Arabia in the country list; in its city list position 2 is Makkah.
		shadowOf(list).performItemClick(3);
		shadowOf(list).performItemClick(2);

		assertEquals(SharedAppData.getInstance().prayerTimingsList.get(1).getPrayerTime(),
				rowText(recreated, 1, R.id.time));
	}

	@Test
	public void pickingACityComputesThePrayerTimesThere() throws Exception {
		Main_Activity main = startMain().get();
		LocationDialog dialog = (LocationDialog) ShadowDialog.getLatestDialog();
		TextView title = (TextView) dialog.findViewById(R.id.location_title_text);
		ListView list = (ListView) dialog.findViewById(R.id.locationListView);
		assertEquals("Select Country", title.getText().toString());
		assertEquals("[Egypt, India, Pakistan, Saudi Arabia, United Kingdom]", items(list).toString());

		shadowOf(list).performItemClick(3);
		assertEquals("Select City", title.getText().toString());
		assertEquals("[Jeddah, Madinah, Makkah, Riyadh]", items(list).toString());
		// A full back press, down then up, steps from the city list back to the countries instead
		// of closing the dialog.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		assertEquals("Select Country", title.getText().toString());
		assertEquals(5, list.getAdapter().getCount());

		shadowOf(list).performItemClick(3);
		shadowOf(list).performItemClick(2);
		assertFalse(dialog.isShowing());
		// Makkah's coordinates and UTC offset as stored in the location database.
		assertEquals(21.3891, SharedAppData.getInstance().latitude, 0);
		assertEquals(39.8579, SharedAppData.getInstance().longitude, 0);
		assertEquals(3.0, SharedAppData.getInstance().gmt, 0);
		assertTrue(SharedAppData.getInstance().isLocationSet);

		// Makkah (39.86 E, UTC+3) has its solar noon at 12:20 local mean time, give or take the
		// equation of time (16.5 min at most); the prayers follow each other through the day.
		Map<Integer, String> alarms = alarms();
		int previous = -1;
		// Each of the five prayers must fall later in the day than the one before.
		for (int i = 0; i < 5; i++) {
			Calendar time = Calendar.getInstance();
			time.setTime(Utils.dateformat.parse(rowText(main, i, R.id.time)));
			int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
			assertTrue(minute > previous);
			previous = minute;
			if (i == 1) {
				assertTrue(rowText(main, i, R.id.time), minute >= 12 * 60 + 4 && minute <= 12 * 60 + 37);
			}
			// Alarms ring 15 minutes before the prayer, so a 12:20 Dhuhr gives a 12:05 alarm.
			time.add(Calendar.MINUTE, -15);
			assertEquals(Utils.dateformat.format(time.getTime()), alarms.get(i));
		}
	}

	static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row view.
			items.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return items;
	}
}
