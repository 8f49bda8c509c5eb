/*
 * Checks SharedAppData on a fresh install: calculateDates sets today's Hijri date, the default
 * prayer list holds a Makkah Dhuhr near local noon, and getCurrentTimePeriod picks its period by
 * comparing the current clock with the stored prayer times.
 */
package alerts.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;

import model.Namaz;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.junit.Test;

import com.belsavik.hayaalassalah.AppTest;

public class SharedAppDataTest extends AppTest {

	@Test
	public void aFreshInstallHasTodaysHijriDateAndMakkahsTimes() {
		SharedAppData data = SharedAppData.getInstance();
		data.calculateDates();
		// Compared as LocalDate so the time of day inside the two DateTimes doesn't matter.
		assertEquals(new DateTime(IslamicChronology.getInstance()).toLocalDate(), data.hijriDate.toLocalDate());

		// The default city, Makkah (39.82 E, UTC+3), has its solar noon at 12:21 local mean time,
		// give or take the equation of time (16.5 min at most).
		String dhuhr = data.getPrayerTimes().get(1).getPrayerTime();
		long minute = data.getActualPrayerTimeInMinutes(dhuhr);
		assertTrue(dhuhr, minute >= 12 * 60 + 4 && minute <= 12 * 60 + 38);
	}

	@Test
	public void theTimePeriodRunsFromFajrToAsrToIsha() {
		SharedAppData data = SharedAppData.getInstance();
		ArrayList<Namaz> prayers = data.getPrayerTimes();
		String[] times = { "00:00 am", "11:59 pm", "00:00 am", "11:59 pm", "11:59 pm" };
		for (int i = 0; i < 5; i++) {
			// Overwrites the first five entries, Fajr to Isha, of the list getPrayerTimes
			// returned.
			prayers.get(i).setPrayerTime(times[i]);
		}
		Calendar now = Calendar.getInstance();
		// Only at 23:59 has the clock reached the Isha time, which moves the expected period on to
		// 3.
		boolean lastMinute = now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59;
		// From Asr at midnight until Isha at 23:59 is the evening.
		assertEquals(lastMinute ? 3 : 2, data.getCurrentTimePeriod());
	}
}
