/*
 * Works out one day's prayer times for a position: getPrayerTimes turns the stored method, Asr
 * school and high-latitude choice into adhan CalculationParameters, lets the library compute the
 * instants, then shifts each to local clock minutes, adds the per-slot tune offsets and formats it
 * as 12-hour text. The setters and tune only store values, so they must run before getPrayerTimes
 * to take effect. The result list lines up slot by slot with getTimeNames.
 */
package alerts.utilities;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerAdjustments;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Prayer times of one day for a place. The astronomy is handed on to the adhan library; this class
 * keeps the settings, applies the tune offsets and formats the times.
 */
public class PrayTime
{
	// Calculation methods, by their conventional numbers (0 Jafari is not offered).
	private static final CalculationMethod[] METHODS =
	{ null, CalculationMethod.KARACHI, CalculationMethod.NORTH_AMERICA, CalculationMethod.MUSLIM_WORLD_LEAGUE,
			CalculationMethod.UMM_AL_QURA, CalculationMethod.EGYPTIAN };

	// Time formats
	public final int Time12 = 1; // 12-hour format, e.g. "05:07 am"

	// Adjusting methods for higher latitudes
	public final int AngleBased = 3; // angle/60th of night

	private int timeFormat = Time12;
	/**
	 * Index into METHODS; 2 selects CalculationMethod.NORTH_AMERICA.
	 */
	private int calcMethod = 2; // ISNA
	private int asrJuristic = 0; // 0 Shafii, 1 Hanafi
	private int adjustHighLats = AngleBased;
	/**
	 * Eight zeros until tune is called, so untuned times are the library's own.
	 */
	private int[] offsets = new int[8];

	public void setTimeFormat(int timeFormat)
	{
		this.timeFormat = timeFormat;
	}

	public void setCalcMethod(int calcMethod)
	{
		this.calcMethod = calcMethod;
	}

	public void setAsrJuristic(int asrJuristic)
	{
		this.asrJuristic = asrJuristic;
	}

	public void setAdjustHighLats(int adjustHighLats)
	{
		this.adjustHighLats = adjustHighLats;
	}

	/**
	 * Minutes added to each time, in the order of getTimeNames; Sehar counts from Fajr.
	 */
	public void tune(int[] offsetTimes)
	{
		// Copied, so later writes to the caller's array don't move the times; it must hold at
		// least eight entries or getPrayerTimes throws ArrayIndexOutOfBoundsException.
		offsets = offsetTimes.clone();
	}

	public ArrayList<String> getTimeNames()
	{
		return new ArrayList<String>(Arrays.asList("Sehar", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"));
	}

	/**
	 * Times of the calendar day of date; timezone is in hours east of UTC.
	 */
	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timezone)
	{
		CalculationParameters params = METHODS[calcMethod].getParameters();
		// A fresh PrayerAdjustments carries zero minutes for every prayer, so the tune offsets are
		// the only shift applied to the library's times.
		params.methodAdjustments = new PrayerAdjustments();
		params.madhab = asrJuristic == 1 ? Madhab.HANAFI : Madhab.SHAFI;
		// Any other value keeps the rule the method's parameters came with.
		if (adjustHighLats == AngleBased)
			params.highLatitudeRule = HighLatitudeRule.TWILIGHT_ANGLE;
		// Calendar months start at 0 and DateComponents months at 1, so March is passed as 3.
		PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude), new DateComponents(date.get(Calendar.YEAR),
				date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)), params);
		// Sehar repeats Fajr and Sunset repeats Maghrib; only their tune offsets can set them
		// apart.
		Date[] all = { times.fajr, times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.maghrib, times.isha };
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < all.length; i++)
		{
			// Epoch minutes shifted by the zone: an instant at 02:37 UTC with timezone 2.5 gives
			// 157 + 150 = 307 minutes into the day, i.e. 05:07, before the slot's offset is added.
			long minutes = Math.round(all[i].getTime() / 60000.0 + timezone * 60) + offsets[i];
			// floorMod keeps the minute of day in 0..1439 even when an offset crosses midnight:
			// minute 10 with an offset of -15 gives 1435, printed 11:55 pm.
			result.add(formatTime12(Math.floorMod(minutes, 24 * 60)));
		}
		return result;
	}

	private String formatTime12(int minuteOfDay)
	{
		int hours = minuteOfDay / 60;
		// Hours 0 and 12 both print as 12: minute 5 gives 12:05 am, minute 727 gives 12:07 pm.
		int hours12 = hours % 12 == 0 ? 12 : hours % 12;
		return String.format(Locale.US, "%02d:%02d %s", hours12, minuteOfDay % 60, hours < 12 ? "am" : "pm");
	}
}
