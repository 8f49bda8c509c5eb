package com.belsavik.hayaalassalah;

import alerts.controller.EventController;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * This is controller for our list adapter. All experience for list row (part of
 * list) should be implemented here. Special class (RowHolder) will keep all
 * ui items for row (1 row = element in list of menu items)
 * 
 * **/
public class CustomListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Caches one row's views so a recycled row skips findViewById. isAlertAllowed copies the
	 * prayer's alert flag, where 0 means muted.
	 */
	public static class RowHolder {
		TextView salahName;
		public TextView time;
		ImageView icon;
		public ImageButton soundButton;
		public int isAlertAllowed;
	}

	EventController eventController;

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	//load images
	private static Integer[] menu_icon = { R.drawable.fajr,
		R.drawable.zuhr,R.drawable.asr,R.drawable.maghrib,
		R.drawable.isha };

	/**
	 * These are static, so every new adapter reassigns them for all instances. Both load the same
	 * font asset.
	 */
	static Typeface myNewFace, myNewFace2;

	/** constructor **/
	public CustomListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		
		// This controller is used only to reach the prayer list through
		// getSimpleController().getnL().getnList().
		eventController = new EventController(context);

		//initialization of the fonts
		myNewFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/bediz__.ttf");
		myNewFace2 = Typeface.createFromAsset(context.getAssets(),
				"fonts/bediz__.ttf");
	}

	// –-------------------------------------------------------------------
	/**
	 * this method is called automatically to supply (load) each row, "position"
	 * is number of row, "convertView" is data supplied in last call if it's null
	 * - that's first call.
	 **/

	public View getView(final int position, View convertView, ViewGroup parent) {
		// row is a view for one row
		View view = convertView;
		RowHolder rh = null; // holds reference to all ui inside one element

		// first element, no prior call
		if (view == null) {
			rh = new RowHolder();

			// Creates a view that shows one menu item which is defined by R
			// class
			view = mInflater.inflate(R.layout.row, null);

			// initialization of all elements in row
			rh.salahName = (TextView) view.findViewById(R.id.SalahName);
			rh.time = (TextView) view.findViewById(R.id.time);

			rh.icon = (ImageView) view.findViewById(R.id.icon);

			rh.soundButton = (ImageButton) view.findViewById(R.id.soundButton);

			//This event controller implements onClickListener, and it is used here to handle the click events of the row's views
			rh.icon.setOnClickListener(new EventController(context, rh,
					position));
			rh.salahName.setOnClickListener(new EventController(context, rh,
					position));
			rh.time.setOnClickListener(new EventController(context,
					rh, position));
			rh.soundButton.setOnClickListener(new EventController(
					context, rh, position));

			// The tag carries the RowHolder, so a recycled convertView reuses its cached views in
			// the else branch.
			view.setTag(rh);
		} else {
			rh = (RowHolder) view.getTag();
		}
		
			// Reset to the sound icon first. A recycled row may still show mute from the position
			// it held before.
			rh.soundButton.setImageResource(R.drawable.sound);
			if (eventController.getSimpleController().getnL().getnList().get(position).isAlertAllowed() == 0) { //if NOt appropriate to keep ringtone on, then mute it. 
				rh.soundButton.setImageResource(R.drawable.mute);
			}
			rh.isAlertAllowed = eventController.getSimpleController().getnL()
					.getnList().get(position).isAlertAllowed();
			// menu_icon has five entries, one per prayer, so any position above 4 would throw. The
			// list must not grow past five.
			rh.icon.setImageResource(menu_icon[position]);
		

		// ----------------------------------------------------------------------------
		rh.salahName.setText(eventController.getSimpleController().getnL()
				.getnList().get(position).getPrayerName());
		rh.salahName.setTypeface(myNewFace);

		rh.soundButton.setTag(position);

		rh.time.setTypeface(myNewFace2);
		rh.time.setText(eventController.getSimpleController().getnL()
				.getnList().get(position).getPrayerTime());
		rh.time.setTag(position);

		return view;
	}

	// –-------------------------------------------------------------------
	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID, so IDs stay stable only while the list order does
		// not change.
		return position; // just return 0 if your list items do not have an Id
		// variable.
	}

	/**
	 * The count follows the controller's list. It must stay in step with the five icons in
	 * menu_icon.
	 */
	@Override
	public int getCount() {
		// Return the number of menu items here.
		return (eventController.getSimpleController().getnL().getnList().size());
	}

	@Override
	public Object getItem(int position) {
		// return the object associated with that menu item. It is typical to return a menu item object if it has all the data associated with the item.
		return eventController.getSimpleController().getnL().getnList().get(
				position);
	}
}
