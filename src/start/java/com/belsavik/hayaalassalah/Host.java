package com.belsavik.hayaalassalah;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, Paths.get(context.getApplicationInfo().dataDir));
		for (Field recording : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
					+ "/" + recording.getInt(null)), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}
}
