/*
 * Checks PrayTime against hand-worked solar times for a fixed day and place: times builds a
 * PrayTime with ISNA, the given Asr school and tune offsets, and minutes reads its 12-hour strings
 * back into minutes of day so each slot can be compared within a minute.
 */
package alerts.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Expected times come from the sun's geometry, not from this code: on the equator at the March
 * equinox the sun crosses the meridian at 12:00 less the equation of time (-7.36 min on 2025-03-20,
 * NOAA's formula), 37.5 degrees east at UTC+2:30 keeps that clock time, and a depression angle h
 * is reached acos(sin h) of hour angle from noon: Fajr and Isha at 15 degrees 7:00 h away,
 * sunrise and sunset at 0.833 degrees 6:03.3 h, Hanafi Asr (altitude acot 2) 4:13.7 h after noon,
 * Shafii Asr (45 degrees) 3:00 h.
 */
public class PrayTimeTest {

	/**
	 * 727.36 minutes: 12:00 less an equation of time of -7.36 minutes.
	 */
	private static final double NOON = 12 * 60 + 7.36;

	private static ArrayList<String> times(int juristic, int[] tune) {
		PrayTime prayers = new PrayTime();
		prayers.setTimeFormat(prayers.Time12);
		prayers.setCalcMethod(2);
		prayers.setAsrJuristic(juristic);
		prayers.setAdjustHighLats(prayers.AngleBased);
		prayers.tune(tune);
		// GregorianCalendar months start at 0, so this is 20 March.
		return prayers.getPrayerTimes(new GregorianCalendar(2025, Calendar.MARCH, 20), 0, 37.5, 2.5);
	}

	private static int minutes(String time12) {
		// %12 maps 12 to 0 so that pm can add 12 back: 12:07 pm gives 727, 12:30 am gives 30.
		int hours = Integer.parseInt(time12.substring(0, 2)) % 12;
		return (time12.endsWith("pm") ? hours + 12 : hours) * 60 + Integer.parseInt(time12.substring(3, 5));
	}

	private static void assertNear(double expected, String time12) {
		// One minute of slack covers PrayTime rounding to whole minutes.
		assertTrue(time12 + " is not near minute " + expected, Math.abs(minutes(time12) - expected) <= 1);
	}

	@Test
	public void isnaHanafiTimesFollowTheSun() {
		ArrayList<String> times = times(1, new int[8]);
		assertEquals(Arrays.asList("Sehar", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"), new PrayTime().getTimeNames());
		// NOON - 420 = 307.36, so Fajr must read 05:07 or 05:08.
		assertNear(NOON - 420, times.get(1));
		assertNear(NOON - 363.3, times.get(2));
		assertNear(NOON, times.get(3));
		// 253.7 minutes is the 4:13.7 h Hanafi Asr hour angle.
		assertNear(NOON + 253.7, times.get(4));
		assertNear(NOON + 363.3, times.get(5));
		assertNear(NOON + 363.3, times.get(6));
		assertNear(NOON + 420, times.get(7));
	}

	@Test
	public void shafiiAsrComesWhenTheShadowEqualsTheObject() {
		assertNear(NOON + 180, times(0, new int[8]).get(4));
	}

	@Test
	public void timesAreZeroPaddedTwelveHourWithAmPm() {
		ArrayList<String> times = times(1, new int[8]);
		for (String time : times) {
			assertTrue(time, time.matches("(0[1-9]|1[0-2]):[0-5]\\d (am|pm)"));
		}
		// 307.36 minutes is 05:07, so Fajr starts with 05:0.
		assertTrue(times.get(1), times.get(1).startsWith("05:0"));
		assertTrue(times.get(3), times.get(3).startsWith("12:0"));
	}

	@Test
	public void tuneMovesOnlyItsOwnSlotAndSeharCountsFromFajr() {
		ArrayList<String> plain = times(1, new int[8]);
		// -15 on Sehar and +5 on Dhuhr, every other slot zero.
		ArrayList<String> tuned = times(1, new int[] { -15, 0, 0, 5, 0, 0, 0, 0 });
		// Sehar is computed from Fajr, so with -15 it lands 15 minutes before the untuned Fajr.
		assertEquals(minutes(plain.get(1)) - 15, minutes(tuned.get(0)));
		assertEquals(minutes(plain.get(3)) + 5, minutes(tuned.get(3)));
		for (int i : new int[] { 1, 2, 4, 5, 6, 7 }) {
			assertEquals(plain.get(i), tuned.get(i));
		}
	}
}
