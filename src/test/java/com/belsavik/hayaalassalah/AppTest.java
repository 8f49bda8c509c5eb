/*
 * Base of the app-level tests: before each one it clears the app's static singletons and the
 * settings screen's media player by reflection, so every test starts as a new process, and then
 * prepares the host. The helpers start the main screen, wait for dialogs, read list rows,
 * scheduled alarms and the stored prayer table, fire alarms and run the main looper.
 */
package com.belsavik.hayaalassalah;

import static org.robolectric.Shadows.shadowOf;

import alerts.controller.Controller;
import alerts.settings.SettingsActivity;
import alerts.utilities.Utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

/**
 * Each test starts as a new app process on a new device: no singletons, the host set up as on a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void newProcess() throws Exception {
		// Class and static field names of each singleton; a renamed field makes getDeclaredField
		// throw NoSuchFieldException and fails every test.
		String[][] singletons = { { "alerts.controller.Controller", "instance" }, { "alerts.database.NamazList", "namazList" },
				{ "alerts.database.LocationDataBase", "instance" }, { "alerts.data.SharedAppData", "instance" },
				{ "alerts.data.SharedUserData", "instance" } };
		for (String[] singleton : singletons) {
			Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			// A null target is allowed because the fields are static.
			field.set(null, null);
		}
		SettingsActivity.mp = null;
		app = RuntimeEnvironment.getApplication();
		// prepare deletes any existing data-folder link first, so it can run before every test.
		Host.prepare(app);
	}

	/** Starts the main screen and waits for its first-run location lookup to settle. */
	protected ActivityController<Main_Activity> startMain() throws InterruptedException {
		// setup() takes the activity through create, start and resume, which starts the location
		// lookup waited on next.
		ActivityController<Main_Activity> main = Robolectric.buildActivity(Main_Activity.class).setup();
		Host.waitForLocation();
		return main;
	}

	/** Waits for a location dialog that opens after the given dialog. */
	protected static LocationDialog locationDialogAfter(Dialog before) throws InterruptedException {
		// Skips the dialog passed in, so the one already open before a recreate isn't mistaken for
		// the new one.
		return (LocationDialog) Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LocationDialog
				&& ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
	}

	protected static View row(Main_Activity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.myList);
		// Creates the row views from the adapter, which no layout pass has done yet, so getChildAt
		// finds them.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	protected static String rowText(Main_Activity main, int position, int id) {
		return ((TextView) row(main, position).findViewById(id)).getText().toString();
	}

	/** The scheduled alarms: prayer position to its time of day. */
	protected Map<Integer, String> alarms() {
		Map<Integer, String> alarms = new TreeMap<Integer, String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			// Keeps alarms from up to a minute overdue to at most a day ahead; since only the time
			// of day is kept, this window is what pins an alarm to the next 24 hours.
			long inFuture = alarm.getTriggerAtMs() - System.currentTimeMillis();
			if (inFuture > -60000 && inFuture <= AlarmManager.INTERVAL_DAY) {
				// alarm_id is parsed to Integer so the TreeMap orders positions numerically and
				// toString gives {0=..., 1=..., ...}.
				alarms.put(Integer.valueOf(shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarm_id")),
						Utils.dateformat.format(new Date(alarm.getTriggerAtMs())));
			}
		}
		return alarms;
	}

	/** A column of the stored prayer rows, in their order. */
	protected String stored(String column) {
		StringBuilder values = new StringBuilder();
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("namazStore").getPath(), null,
				SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery("SELECT " + column + " FROM namaz ORDER BY _id", null)) {
			while (cursor.moveToNext()) {
				// Comma-joined values; an empty table gives an empty string.
				values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
			}
		}
		return values.toString();
	}

	/** Lets the host's AlarmManager deliver the alarm of a prayer. */
	protected void fireAlarm(int position) {
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
			// alarm_id is a string extra, so the position is compared as text.
			if (String.valueOf(position).equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarm_id"))) {
				alarmManager.fireAlarm(alarm);
			}
		}
		// Runs what the delivered alarm posted to the main looper before the caller checks its
		// effects.
		idle();
	}

	protected DataSource recording(int id) {
		return Host.recording(app, id);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Controller controller() {
		return Controller.getInstance(null);
	}
}
