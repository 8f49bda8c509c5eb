/*
 * Holds one shared set of location, calculation and date settings, copied from SharedUserData when
 * first requested, and turns them into prayer times. calculateDates fills the current clock fields
 * and the Hijri date. getPrayerTimes runs PrayTime with the stored method, juristic setting and
 * offset, and refills the shared prayer list. The remaining helpers parse times written as "hh:mm
 * am" or "hh:mm pm" into minutes of the day. They use these to shift a time back by namazOffset,
 * to place the present moment among Fajr, Asr and Isha, and to count down to a prayer.
 */
package alerts.data;

import alerts.utilities.PrayTime;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.Namaz;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

/**
 * This is essential data for app.
 */
public class SharedAppData
{
	private static SharedAppData instance = null;
	/**
	 * One day in milliseconds, 24 * 60 * 60 * 1000, used to wrap a countdown past midnight.
	 */
	private final long dayTimeInMillis = 86400000;
	public int hourOfDay;
	public int minuteOfHour;
	public int mDayOfMonth;
	public int mDayOfWeek;
	public int mMonth;
	public int mYear;
	public int secondOfMinute;
	public DateTime hijriDate;
	public boolean dayLightSavings;
	public int juristic;
	public int calculationMethod;
	public int namazOffset;
	public String city;
	public String country;
	public boolean anyAlarmSet;
	public boolean isLocationSet;
	public int currentRamadanAshra;
	public double latitude;
	public double longitude;
	public double gmt;	
	public String[] permissionArray;
	/**
	 * Filled by getPrayerTimes and read by getCurrentTimePeriod. The same list object is cleared
	 * and refilled on each call, so callers holding it see the newest values.
	 */
	public ArrayList<Namaz> prayerTimingsList;
	
	private SharedAppData()
	{
		// Values are copied once here, so later changes to SharedUserData fields do not reach this
		// object unless a field is set again.
		SharedUserData sharedUserData = SharedUserData.getInstance();
		juristic = sharedUserData.juristic;
		calculationMethod = sharedUserData.calculationMethod;
		dayLightSavings = sharedUserData.dayLightSavings;
		// namazOffset takes the user's seharOffset, which is 15 minutes on a freshly created
		// SharedUserData.
		namazOffset = sharedUserData.seharOffset;
		isLocationSet = sharedUserData.isLocationSet;
		latitude = sharedUserData.latitude;
		longitude = sharedUserData.longitude;
		gmt = sharedUserData.gmt;
		city = sharedUserData.city;
		country = sharedUserData.country;
		currentRamadanAshra = 0;
		anyAlarmSet = sharedUserData.anyAlarmSet;
		prayerTimingsList = new ArrayList<Namaz>();		
		permissionArray =  new String[]{"publish_stream"};
	}
	
	/**
	 * This method is static and could be called without instantiating the class
	 * It can be called by NameOfClass.method & creates the instance of the
	 * class if its not created already
	 * 
	 * @return
	 */
	public static SharedAppData getInstance()
	{
		if (instance == null)// If the instance is not created, create it,
							// otherwise return the created one
			instance = new SharedAppData();
		return instance;
	}
	
	/**
	 * Calculates the current date and time fields, the Hijri date shifted by
	 * the user's date offset, and the current Ramadan ashra.
	 */
	public void calculateDates()
	{
		Calendar cal = Calendar.getInstance();
		mDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar counts Sunday as 1, so this gives Sunday 0 through Saturday 6.
		mDayOfWeek = (cal.get(Calendar.DAY_OF_WEEK)) - 1;
		mMonth = cal.get(Calendar.MONTH);
		mYear = cal.get(Calendar.YEAR);
		hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		minuteOfHour = cal.get(Calendar.MINUTE);
		secondOfMinute = cal.get(Calendar.SECOND);
		// hijrah calculation from here
		Calendar hijrahCalendar = Calendar.getInstance();
		// Date with adjusted now
		hijrahCalendar.add(Calendar.DATE, SharedUserData.getInstance().dateOffset);
		// Calendar months start at 0 while DateTime months start at 1, hence the + 1. The date has
		// already been shifted by dateOffset days before it is converted to the Islamic calendar.
		DateTime dt = new DateTime(hijrahCalendar.get(Calendar.YEAR), hijrahCalendar.get(Calendar.MONTH) + 1, hijrahCalendar.get(Calendar.DAY_OF_MONTH),
				hijrahCalendar.get(Calendar.HOUR_OF_DAY), hijrahCalendar.get(Calendar.MINUTE), hijrahCalendar.get(Calendar.SECOND));
		hijriDate = dt.withChronology(IslamicChronology.getInstance());
		// Only month 9 sets the ashra: days 1 to 10 give 1, days 11 to 20 give 2 and days 21 to 30
		// give 3. In any other month the field keeps its previous value, which is 0 at start.
		if(hijriDate.getMonthOfYear() == 9)
		{
			if(hijriDate.getDayOfMonth() <= 10)
			{
				currentRamadanAshra = 1;
			}
			else if(hijriDate.getDayOfMonth() > 10 && hijriDate.getDayOfMonth() <= 20)
			{
				currentRamadanAshra = 2;
			}
			else if(hijriDate.getDayOfMonth() > 20 && hijriDate.getDayOfMonth() <= 30)
			{
				currentRamadanAshra = 3;
			}
		}
	}
	
	/**
	 * Method which returns the prayer times.
	 * 
	 * @return
	 */
	public ArrayList<Namaz> getPrayerTimes()
	{
		PrayTime prayers = new PrayTime();
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		Log.d("TAG", "location.getLatitude() = " + latitude);
	    Log.d("TAG", "location.getLongitude() = " + longitude);
		// Asks PrayTime for its 12-hour format. The helpers below read the hours at indices 0-1,
		// the minutes at 3-4 and the am/pm period from index 6.
		prayers.setTimeFormat(prayers.Time12);
		prayers.setCalcMethod(SharedAppData.getInstance().calculationMethod);
		prayers.setAsrJuristic(SharedAppData.getInstance().juristic);
		prayers.setAdjustHighLats(prayers.AngleBased);
		// Only the first slot is tuned, by minus namazOffset minutes; the other seven stay at 0.
		int[] offsets =
		{ - namazOffset, 0, 0, 0, 0, 0, 0, 0 };
		prayers.tune(offsets);
		ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, gmt);
		ArrayList<String> prayerNames = prayers.getTimeNames();
		// Cleared first so that repeated calls do not append. Entries named Sunrise, Sunset or
		// Sehar, in any letter case, are skipped.
		prayerTimingsList.clear();
		for (int i = 0; i < prayerTimes.size(); i++)
		{
			if(!prayerNames.get(i).equalsIgnoreCase("Sunrise") && !prayerNames.get(i).equalsIgnoreCase("Sunset")&&
					!prayerNames.get(i).equalsIgnoreCase("Sehar"))
			{
				System.out.println(prayerNames.get(i) + " - " + prayerTimes.get(i));
				// Populating prayer list with latest values
				Namaz prayer = new Namaz();
				prayer.setPrayerName(prayerNames.get(i));
				prayer.setPrayerTime(prayerTimes.get(i));
				prayerTimingsList.add(prayer);
			}
		}
		return this.prayerTimingsList;
	}
	
	/**
	 * Shifts an "hh:mm am/pm" time back by namazOffset minutes and wraps across midnight. With
	 * offset 15, "05:10 am" gives 310 - 15 = 295 minutes, which is "04:55 am". "12:05 am" gives 5
	 * - 15 = -10, plus 1440 is 1430, so the hour is 23 and the result is "11:50 pm".
	 */
	public String addSeharOffset(String actualTime)
	{
		long hour = Long.parseLong(actualTime.substring(0, 2));
		long minute = Long.parseLong(actualTime.substring(3, 5));
		if (actualTime.substring(6).equalsIgnoreCase("pm"))
		{
			// 12 o'clock counts as 0 before the pm shift, so 12 pm is 720 minutes and 12 am is 0.
			if (hour == 12)
				hour = 0;
			hour = hour + 12;
			hour = hour * 60;
		}						
		else
		{
			if (hour == 12)
				hour = 0;
			hour = hour * 60;
		}						
		long totalMinutes = hour + minute;
		totalMinutes = totalMinutes - namazOffset;
		if(totalMinutes < 0)
			totalMinutes =  (24 * 60) + totalMinutes;
		long hours = totalMinutes / 60;
		minute = totalMinutes % 60;
		String preString = "";
		String timePeriod = "am";
		if(hours > 12)
		{
			hours = hours - 12;
			timePeriod = "pm";
		}
		else if(hours == 12)
		{
			timePeriod = "pm";
		}
		if(hours < 10)
			preString = "0";
		String minString = "";
		if(minute < 10)
			minString = "0";
		return preString + hours + ":" + minString + minute + " " + timePeriod;
	}

	/**
	 * Calculates the current time period based on the prayer timings:
	 * 1 between Fajr and Asr, 2 between Asr and Isha, otherwise 3.
	 * 
	 * @return
	 */
	public int getCurrentTimePeriod()
	{
		// Needs getPrayerTimes to have filled its five entries, and takes indices 0, 2 and 4 as
		// Fajr, Asr and Isha.
		long fajrTime = getActualPrayerTimeInMinutes(prayerTimingsList.get(0).getPrayerTime());
		long asrTime = getActualPrayerTimeInMinutes(prayerTimingsList.get(2).getPrayerTime());
		long ishaTime = getActualPrayerTimeInMinutes(prayerTimingsList.get(4).getPrayerTime());
		Calendar mCalendar = Calendar.getInstance();		
		long currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		long currentMinute = mCalendar.get(Calendar.MINUTE);		
		long timeInMinutes = currentHour * 60 + currentMinute;
		// A time before Fajr fails the first three tests and, like a time after Isha, returns 3.
		if(timeInMinutes >= fajrTime && timeInMinutes < asrTime)
			return 1;
		else if(timeInMinutes >= asrTime && timeInMinutes < ishaTime)
			return 2;
		else if(timeInMinutes < ishaTime && timeInMinutes >= fajrTime)
			return 1;
		else 
			return 3;
	}
	
	/**
	 * Returns the milliseconds from now until the next occurrence of the given time of day, to the
	 * whole minute, because the current seconds are ignored. For "01:30 pm" at 14:00 the prayer is
	 * at 810 minutes and now is 840, so the result is 86,400,000 - 1,800,000 = 84,600,000.
	 */
	public long getFutureTimeInMillis(String prayerTime)
	{
		long timeToPrayerInMillis = 0;
		long totalTimeToEventInMillis = 0;
		long hours = Long.parseLong(prayerTime.substring(0, 2));
		long minutes = Long.parseLong(prayerTime.substring(3, 5));
		if (prayerTime.substring(6).equalsIgnoreCase("pm"))
		{
			if(hours == 12)
				hours = 0;
			hours = hours +12; 
			minutes = minutes +((hours) * 60);
			timeToPrayerInMillis = minutes * 60 * 1000;
		}
		else
		{
			if(hours == 12)
				hours = 0;
			minutes = minutes + (hours * 60);
			timeToPrayerInMillis = minutes * 60 * 1000;
		}
		Calendar mCalendar = Calendar.getInstance();
		long currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		long currentMinute = mCalendar.get(Calendar.MINUTE);		
		long currentTimeInMillis = currentHour * 60 + currentMinute;
		currentTimeInMillis = currentTimeInMillis * 60 * 1000;
		// An equal time counts as now and returns 0 rather than a full day.
		if(timeToPrayerInMillis >= currentTimeInMillis)
		{
			totalTimeToEventInMillis = timeToPrayerInMillis - currentTimeInMillis;
		}
		else
		{
			totalTimeToEventInMillis =  dayTimeInMillis - (currentTimeInMillis - timeToPrayerInMillis);
		}
		return totalTimeToEventInMillis;
	}
	
	/**
	 * Treats the count as whole seconds and splits it into hours, minutes and seconds, each given
	 * as two single-digit strings. For 3725, the seconds are 3725 % 60 = 5, the total minutes are
	 * 62, and these give 1 hour and 2 minutes, so the result is {"0","1","0","2","0","5"}.
	 */
	public String[] calculateRemainingTime(long millisUntilFinished)
	{
		long seconds = millisUntilFinished % 60;
		long minutes = millisUntilFinished / 60;
		long hours = minutes / 60;
		
		minutes = minutes % 60;
		hours = hours % 60;
		long firstHourDigit = hours / 10;
		long secondHourDigit = hours % 10;
		long firstMinuteDigit = minutes / 10;
		long secondMinuteDigit = minutes % 10;
		long firstSecondDigit = seconds / 10;
		long secondSecondDigit = seconds % 10;
		String[] timeArray = {firstHourDigit + "", secondHourDigit + "", firstMinuteDigit + "", secondMinuteDigit + "", firstSecondDigit + "", secondSecondDigit + ""};
		return timeArray;
	}
	
	/**
	 * Converts "hh:mm am/pm" to minutes after midnight: "12:15 am" is 15 and "12:15 pm" is 735.
	 */
	public long getActualPrayerTimeInMinutes(String prayerTime)
	{
		long hours = Long.parseLong(prayerTime.substring(0, 2));
		long minutes = Long.parseLong(prayerTime.substring(3, 5));
		long timeInMinutes;
		if (prayerTime.substring(6).equalsIgnoreCase("pm"))
		{
			if(hours == 12)
				hours = 0;
			hours = hours +12; 
			timeInMinutes = minutes + (hours * 60);
		}
		else
		{
			if(hours == 12)
				hours = 0;
			timeInMinutes = minutes + (hours * 60);
		}		
		return timeInMinutes;
	}
}
