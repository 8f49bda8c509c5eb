/*
 * Holds shared names for database tables, columns and files, along with month and weekday names
 * and the Hijri year range. calculateCurrentHijriDate turns the device's local time into a Joda
 * DateTime in Islamic chronology. calculateDateOffset uses that result to count approximate days
 * to a target Hijri date, treating every year as 360 days and every month as 30.
 */
package alerts.utilities;

import android.os.Environment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class Utils {

	public static final String CONTENT_PANEL_DATA_TABLE_NAME = "ContentPanelDataTable";
	public static final String PRAYER_TABLE_NAME = "PrayerTable";
	public static final String SETTINGS_TABLE_NAME = "SettingsTable";
	public static final String SMS_GREETINGS_TABLE_NAME = "SMSGreetingsTable";
	public static final String[] CONTENT_PANEL_DATA_COLUMN_NAMES = new String[] {
			"Date", "ContentArabicText", "ContentEnglishText", "ContentType" };
	public static final String[] PRAYER_TABLE_COLUMN_NAMES = new String[] {
			"PrayerName", "PrayerTime", "isAlarmSet" };
	public static final String[] SETTINGS_TABLE_COLUMN_NAMES = new String[] {
			"Juristic", "CalculationMethod", "SeharOffset" };
	public static final String[] SMS_GREETINGS_TABLE_COLUMN_NAMES = new String[] {
			"GreetingId", "GreetingText", "GreetingType" };

	/**
	 * Formats in 12-hour time with a marker, for example "07:05 PM". One instance is shared by all
	 * callers.
	 */
	public static DateFormat dateformat = new SimpleDateFormat("hh:mm a");

	public static String databaseName = "RamadanDB";
	public static String databaseFileName = "ramadan_db.sqlite";
	/**
	 * Built from the system data directory, for example "/data" gives
	 * "/data/data/com.belsavik.hayaalassalah/databases/".
	 */
	public static String databasePath = Environment.getDataDirectory()
			+ "/data/com.belsavik.hayaalassalah/databases/";

	/**
	 * In month order, so Hijri month n is at index n - 1.
	 */
	public static final String[] hijriMonthsArray = new String[] { "Muharram",
			"Safar", "Rabi' I", "Rabi' II", "Jumada I", "Jumada II", "Rajab",
			"Sha'baan", "Ramadan", "Shawwal", "Thul Qa'dah", "Thul Hijjah" };

	public static final String[] daysOfWeekArray = new String[] { "Sunday",
			"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	public static final String[] monthsArray = new String[] { "January",
			"Feburary", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December" };

	/**
	 * calculateDateOffset counts only targets in this range; for any other year it returns 0.
	 */
	public static final int MIN_HIJRI_YEARS = 1400;
	public static final int MAX_HIJRI_YEARS = 1499;

	public static final String PREFIX_EID_CARD = "card_";
	public static final String PREFIX_RAMADAN_CARD = "card_ramadan_";

	/**
	 * Twelve 30-day months, the year length used by calculateDateOffset.
	 */
	public static final int TOTAL_DAYS = 360;

	public static final int TIME_PERIOD_DAY = 1;
	public static final int TIME_PERIOD_EVENING = 2;
	public static final int TIME_PERIOD_NIGHT = 3;

	public static String locationDatabaseFileName = "staticcities.db";
	public static String locationDatabaseName = "LocationDB";

	public static final String COUNTRY_TABLE_NAME = "countries";
	public static final String[] COUNTRIES_TABLE_COLUMN_NAMES  = new String[] { "country_name",
		"country_code" };

	public static final String CITIES_TABLE_NAME = "cities";
	public static final String[] CITIES_TABLE_COLUMN_NAMES = new String[] { "pk", "city_name",
		"state_name", "country_code", "timezone", "gmt", "latitude", "longitude" };

	public static DateTime calculateCurrentHijriDate() {
		Calendar c = Calendar.getInstance();
		int DayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		int Month = c.get(Calendar.MONTH);
		int Year = c.get(Calendar.YEAR);
		int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		int minuteOfHour = c.get(Calendar.MINUTE);
		int secondOfMinute = c.get(Calendar.SECOND);

		// Calendar months start at 0 and Joda months at 1, so March (2) becomes 3.
		DateTime dateISO = new DateTime(Year, Month + 1, DayOfMonth,
				hourOfDay, minuteOfHour, secondOfMinute);

		// withChronology keeps the same instant in the default time zone and only reads its fields
		// in the Islamic calendar.
		DateTime hijriDate = dateISO.withChronology(IslamicChronology
				.getInstance());

		return hijriDate;
	}

	/**
	 * Gives the approximate days from now to hijriDate, positive when it lies ahead. For example,
	 * target 1445-09-01 counts 45*360+8*30+1 = 16441. Now at 1445-08-20 counts 45*360+7*30+20 =
	 * 16430, so the offset is 11.
	 */
	public static int calculateDateOffset(DateTime hijriDate) {

		int daysCount = 0;

		if (hijriDate.getYear() >= MIN_HIJRI_YEARS
				&& hijriDate.getYear() <= MAX_HIJRI_YEARS) {

			daysCount += (hijriDate.getYear() - MIN_HIJRI_YEARS)
					* TOTAL_DAYS;
			
			daysCount += ((hijriDate.getMonthOfYear() - 1) * 30) + hijriDate.getDayOfMonth();  // 1 is subtracted because months of a year start at 1.
		
			DateTime currentHijriDate = calculateCurrentHijriDate();
			int currentDays = 0;
			
			// The current date is counted with the same formula, so the 30-day approximations
			// cancel out when the two dates are close.
			currentDays += (currentHijriDate.getYear() - MIN_HIJRI_YEARS) * TOTAL_DAYS;
			currentDays += ((currentHijriDate.getMonthOfYear() - 1) * 30) + currentHijriDate.getDayOfMonth();
			
			// The result is negative when the target lies in the past.
			daysCount = daysCount - currentDays;
		}

		return daysCount;
	}
}
