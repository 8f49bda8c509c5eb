/*
 * Drives one launch of the app under Robolectric with native graphics. It prepares the host,
 * builds the splash screen and waits for the activity the splash starts, then builds the main
 * screen from that very intent and waits for the location lookup. It reads the prayer rows and
 * scheduled alarms back through the shadows and prints them. Last, it renders the main window,
 * plus any open location dialog and its country names, to PNG files under target.
 */
package com.belsavik.hayaalassalah;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (mvn -q test -Pstart), not a test: runs the app in its host here as a user starts it,
 * from the launcher's splash screen into the main screen, prints what the main screen shows and
 * writes target/main-screen.png (and target/dialog.png when a dialog is open).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.prepare(RuntimeEnvironment.getApplication());
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		System.out.println("Splash screen shown, waiting out the splash ...");
		// The splash starts the main screen only later, so the looper runs until
		// getNextStartedActivity stops returning null.
		Intent next = Host.waitFor(() -> shadowOf(splash).getNextStartedActivity());
		System.out.println("Splash finished: " + splash.isFinishing() + "; started " + next.getComponent().getShortClassName());

		// Passing the splash's intent builds the main screen as the launcher flow would.
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class, next).setup().get();
		Host.waitForLocation();
		// Captured after the wait; null when a stored location left no dialog open.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("\nMain screen, prayers:");
		ListView list = (ListView) main.findViewById(R.id.myList);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Row views carry the adapter's RowHolder as their tag; isAlertAllowed 0 prints as
			// mute, any other value as sound.
			CustomListAdapter.RowHolder holder = (CustomListAdapter.RowHolder) row.getTag();
			System.out.printf("  %-8s %s  %s%n", ((TextView) row.findViewById(R.id.SalahName)).getText(), holder.time.getText(),
					holder.isAlertAllowed == 0 ? "mute" : "sound");
		}
		System.out.println("Alarms scheduled:");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
		AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			// alarm_id is the extra the app puts on each alarm's intent, which the shadow
			// PendingIntent keeps.
			System.out.println("  alarm " + shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarm_id") + " at "
					+ format.format(new Date(alarm.getTriggerAtMs())));
		}
		draw(main.getWindow().getDecorView(), "target/main-screen.png");
		if (dialog != null && dialog.isShowing()) {
			ListView items = (ListView) dialog.findViewById(R.id.locationListView);
			System.out.println("Dialog open: " + ((TextView) dialog.findViewById(R.id.location_title_text)).getText());
			for (int i = 0; i < items.getAdapter().getCount(); i++) {
				System.out.println("  " + ((model.Country) items.getAdapter().getItem(i)).getCountryName());
			}
			draw(dialog.getWindow().getDecorView(), "target/dialog.png");
		}
	}

	private static void draw(View view, String file) throws Exception {
		// The view must already be laid out: a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file);
	}
}
