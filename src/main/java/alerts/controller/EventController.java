/*
 * Handles taps on one prayer row. A tap on its time, icon or name, or a long press, opens a
 * 12-hour time picker. The picked time is shown in the row, stored as that prayer's time in the
 * shared Controller's list, and passed through updateDB, which saves the list and sets every alarm
 * again. A tap on the sound button flips the row's alert flag between 1 and 0, swaps its icon and
 * saves the flag the same way.
 */
package alerts.controller;

import alerts.utilities.Utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import com.belsavik.facebook.R;
import com.belsavik.hayaalassalah.CustomListAdapter;

import java.util.Calendar;

public class EventController implements View.OnLongClickListener, View.OnClickListener
{
	private Context context;
	/**
	 * Comes from Controller.getInstance, a singleton, so every row's EventController edits the
	 * same list and the same alarms.
	 */
	private Controller simpleController;
	private CustomListAdapter.RowHolder rh;
	public Calendar myCalendar = Calendar.getInstance();
	int position = 0;
	public int posit;
	public static MediaPlayer mp = null;

	public int[] muazan_azan =
	{ R.raw.sheikh_ali_ahmed_mullah, R.raw.sheikh_farooq_hadhrawi, R.raw.syeikh_mishary_rashid_al_afasy };

	public int[] muazan_fajr_azan =
	{ R.raw.sheikh_ali_ahmed_mullah_fajar, R.raw.sheikh_farooq_hadhrawi_fajar, R.raw.syeikh_mishary_rashid_al_afasy_fajar };

	public EventController(Context context)
	{
		this.context = context;
		simpleController = Controller.getInstance(context);
	}

	public EventController(Context context, CustomListAdapter.RowHolder rh, int index)
	{
		this.context = context;
		this.rh = rh;
		// Row index and list index are the same: row 0 edits list entry 0.
		posit = index;
		simpleController = Controller.getInstance(context);
	}

	public boolean onLongClick(View v)
	{
			// The last argument, false, asks for a 12-hour picker. It opens at the hour and minute
			// held in myCalendar, which start at the time this object was created.
			new TimePickerDialog(context, timeDialog, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();
		return false;
	}

	TimePickerDialog.OnTimeSetListener timeDialog = new TimePickerDialog.OnTimeSetListener()
	{
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			// myCalendar keeps the last picked time, and the next dialog opens at that time.
			myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			myCalendar.set(Calendar.MINUTE, minute);
			// The same formatted string goes to the row label and to the list entry, so what the
			// row shows matches what updateDB saves.
			updateLabel();
		}

		private void updateLabel()
		{
			rh.time.setText(Utils.dateformat.format(myCalendar.getTime()));
			updateTime(Utils.dateformat.format(myCalendar.getTime()));
			Log.d("tt", Utils.dateformat.format(myCalendar.getTime()));
		}
	};

	/**
	 * Updates the selected position to db
	 * 
	 * @param time
	 */
	private void updateTime(String time)
	{
		simpleController.getnL().getnList().get(posit).setPrayerTime(time);
		simpleController.updateDB();
	}

	/**
	 * Updates the status of allowed or not
	 * 
	 * @param alertAllowed
	 */
	private void updateAllowed(int alertAllowed)
	{
		Log.d("updatingdb", posit + " with " + alertAllowed);
		simpleController.getnL().getnList().get(posit).setAlertAllowed(alertAllowed);

		simpleController.updateDB();
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.time || v.getId() == R.id.icon || v.getId() == R.id.SalahName)
		{
			Log.d("MAAAZ", "" + posit);
			new TimePickerDialog(context, timeDialog, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();

		}
		else if (v.getId() == R.id.soundButton)
		{
			{
				// The holder's own flag drives the toggle: 0 becomes 1 with the sound icon, and
				// any other value becomes 0 with the mute icon.
				if (rh.isAlertAllowed == 0)
				{
					rh.isAlertAllowed = 1;
					rh.soundButton.setImageResource(R.drawable.sound);
					updateAllowed(1);
				}
				else
				{
					rh.isAlertAllowed = 0;
					rh.soundButton.setImageResource(R.drawable.mute);
					updateAllowed(0);
				}
			}
		}
	}

	public Controller getSimpleController()
	{
		return simpleController;
	}
}
