package alerts.controller;

import alerts.data.SharedAppData;
import alerts.database.NamazList;
import alerts.utilities.Utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.belsavik.facebook.R;
import com.belsavik.hayaalassalah.Main_Activity;
import com.belsavik.hayaalassalah.reciever.MyMainLocalReciever;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.Namaz;

/**
 * Singleton that keeps the prayer list and schedules one alarm per prayer position through
 * AlarmManager.
 */
public class Controller
{
	/**
	 * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
	 * built instance.
	 */
	private static volatile Controller instance = null;
	private int offsetToDecrement = 0;
	public static Context appContext;
	int moezzin = 0;
	public final String[] moazin_names;
	public SharedAppData sharedAppData;
	public int[] muazan_azan =
	{ R.raw.sheikh_ali_ahmed_mullah, R.raw.sheikh_farooq_hadhrawi, R.raw.syeikh_mishary_rashid_al_afasy   };
	
	public int[] muazan_fajr_azan =
	{ R.raw.sheikh_ali_ahmed_mullah_fajar, R.raw.sheikh_farooq_hadhrawi_fajar, R.raw.syeikh_mishary_rashid_al_afasy_fajar   };
	
	
	private MediaPlayer mp = null;
	public Context context;
	private NamazList nL;
	String[] decrementedTime;
	boolean[] allowed;

	/**
	 * This runs once, and the context of the first getInstance caller is kept until a main screen
	 * puts itself in its place.
	 */
	private Controller(Context context)
	{
		this.context = context;
		moazin_names = this.context.getResources().getStringArray(R.array.moazinNames);
		appContext = context.getApplicationContext();
		nL = NamazList.getReference(this.context);
		sharedAppData = SharedAppData.getInstance();
		sharedAppData.calculateDates();
	}

	
	
	/**
	 * Uses a double check, so that the synchronization overhead is incurred
	 * only the first time an instance is requested.
	 * 
	 * @return A static singleton reference to the {@link Controller} object.
	 */
	public static Controller getInstance(Context context)
	{
		// The context argument is used only on the first call and ignored after that.
		if (instance == null)
		{
			synchronized (Controller.class)
			{
				if (instance == null)
					instance = new Controller(context);
			}
		}
		return instance;
	}

	/**
	 * Updates timings from the proxy class to array list and also updates them
	 * to the adapter list view.
	 */
	public void updateListAdapterAndUpdateArrayList()
	{
		ArrayList<Namaz> prayerList = sharedAppData.getPrayerTimes();
		// Copies by index k, so the list from getnL() must hold at least as many entries as the
		// calculated list.
		updateTimingsToNamazList(prayerList);
		((Main_Activity) context).adap.notifyDataSetChanged();
		for (int y = 0; y < getnL().getnList().size(); y++) {
			setAlarm(y);
		}
		
	}
	
	public NamazList getnL() {
		return nL;
	}

	public void setnL(NamazList n) {
		nL = n;
	}

	/**
	 * Updates offset namaz times to DB for all prayers.
	 */
	public void updateDB()
	{
		getnL().updateDB();
		for (int y = 0; y < getnL().getnList().size(); y++)
		{
			setAlarm(y);
		}
	}
	
	
	private void updateTimingsToNamazList(ArrayList<Namaz> prayerTimingsList)
	{
		Namaz currentCalculated;
		for(int k=0;k<prayerTimingsList.size(); k++)
		{
			currentCalculated = prayerTimingsList.get(k);
			getnL().getnList().get(k).setPrayerTime(currentCalculated.getPrayerTime());
		}
	}
	/**
	 * Cancels and sets alarm for the given alarm id
	 * 
	 * @param position
	 */
	public void setAlarm(int position)
	{
		try
		{
			// Every call recomputes the offset times for all prayers, even though only one
			// position is scheduled.
			offsetToDecrement = SharedAppData.getInstance().namazOffset;
			// decrementTime writes one slot per list entry, so the list can hold at most five
			// prayers.
			decrementedTime = new String[5];
			allowed = new boolean[5];
			
			decrementTime();			
			if(allowed[position])
			{
				long current = System.currentTimeMillis();
				String currentTime = Utils.dateformat.format(new Date(current));				
				Date date1 = Utils.dateformat.parse(decrementedTime[position]);
				Date date2 = Utils.dateformat.parse(currentTime);
				// Both values go through the same format, so only the fields that format keeps are
				// compared.
				long difference = date1.getTime() - date2.getTime();
				
				// 24 hours adjustment if difference is negative.
				if (difference < 0)
				{
					// Moves a time already past today to tomorrow. For example, prayer 05:10 and
					// now 22:00 give -16h50m, which becomes 7h10m.
					difference += AlarmManager.INTERVAL_DAY;
				}
				
				Intent intent = new Intent(context, MyMainLocalReciever.class);
				intent.putExtra("prayer_time", "Prayer Time");
				intent.putExtra("message", "Prayer Time");
				intent.putExtra("alarm_id", position + "");
				intent.putExtra("moezzin", moezzin + "");
				// The request code is the position, so each prayer has its own PendingIntent.
				// FLAG_UPDATE_CURRENT replaces its extras.
				PendingIntent sender = PendingIntent.getBroadcast(context,
						position, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(sender);
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + difference, sender);
			}
			else
			{
				// With the alert off, the pending alarm and any notification under this id are
				// removed.
				cancelNotification(position);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static boolean hourDecremented = false;
	/**
	 * Decrements the time with given offset for all the prayers.
	 */
	public void decrementTime()
	{
		for (int x = 0; x < getnL().getnList().size(); x++)
		{
			Calendar c = Calendar.getInstance();
			Namaz temp = getnL().getnList().get(x);
			allowed[x] = true;
			if (temp.isAlertAllowed() == 0)
				allowed[x] = false;
			try
			{
				c.setTime(Utils.dateformat.parse(temp.getPrayerTime()));
				
				if(x==3)
				{
					c.add(Calendar.MINUTE, - offsetToDecrement);
				}
				else
				{
					c.add(Calendar.MINUTE, - offsetToDecrement);
					
				}
				
				// After the loop this holds the last entry's muazzin, and that value goes with
				// every alarm.
				moezzin = temp.getMuazzin();				
				decrementedTime[x] = Utils.dateformat.format(c.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancels notification for a given alarm id
	 * 
	 * @param alarmId
	 */
	public void cancelNotification(int alarmId)
	{
		Intent intent = new Intent(context, MyMainLocalReciever.class);
		// PendingIntent matching ignores extras, so this plain intent with the same request code
		// finds the alarm set in setAlarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel("interstitial_tag", alarmId);
	}

	public MediaPlayer getMp()
	{
		return mp;
	}

	public void setMp(MediaPlayer mp)
	{
		this.mp = mp;
	}
}
