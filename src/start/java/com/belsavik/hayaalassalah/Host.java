/*
 * Prepares the Robolectric host before the app runs: prepare links the device-style data folder to
 * the application's data directory and registers every raw recording with the shadow media player,
 * so it must run before an activity is built. waitFor drives the main looper while polling a
 * condition, and waitForLocation uses it to wait for the first-run location outcome.
 */
package com.belsavik.hayaalassalah;

import static org.robolectric.Shadows.shadowOf;

import alerts.data.SharedAppData;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's own setup for running the app under Robolectric, as a device would be: the app's data
 * folder under ANDROID_DATA (where Utils.databasePath points) is the one openOrCreateDatabase uses,
 * and the media player knows the bundled recordings.
 */
public class Host {

	public static void prepare(Context context) throws IOException, IllegalAccessException {
		Path link = Paths.get(System.getenv("ANDROID_DATA"), "data", context.getPackageName());
		Files.createDirectories(link.getParent());
		// An earlier run may have left the link, and createSymbolicLink fails with
		// FileAlreadyExistsException if it is still there.
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, Paths.get(context.getApplicationInfo().dataDir));
		for (Field recording : R.raw.class.getFields()) {
			// MediaInfo(100, 0): each recording lasts 100 ms and prepares without delay, so
			// playback ends quickly.
			ShadowMediaPlayer.addMediaInfo(recording(context, recording.getInt(null)), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	/** The media player's data source of a bundled recording. */
	public static DataSource recording(Context context, int id) {
		return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
	}

	/** Waits for the main screen's first-run location lookup: a stored location or the country list. */
	public static void waitForLocation() throws InterruptedException {
		// Yields true or null, never false, because waitFor treats any non-null value as done.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof LocationDialog || SharedAppData.getInstance().isLocationSet ? true : null);
	}

	/** Runs the main looper until what gives a value, for up to 5 s of background work. */
	public static <T> T waitFor(Supplier<T> what) throws InterruptedException {
		T result = null;
		// At most 100 rounds with 50 ms sleeps; if what never gives a value the caller gets null,
		// not an exception.
		for (int i = 0; i < 100 && result == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			result = what.get();
			if (result == null) {
				Thread.sleep(50);
			}
		}
		return result;
	}
}
