/*
 * Runs a two-step picker in one list view: countries first, then the cities of the tapped country.
 * The title text holds the current stage, and onItemClick and onKeyDown compare it with the
 * selectCountry and selectCity strings to choose what to do. Tapping a city copies its longitude,
 * latitude and gmt into both shared data singletons, marks the location as set, asks the
 * controller to refresh its list and dismisses the dialog. Back on the city stage swaps the
 * country list in again instead of closing.
 */
package com.belsavik.hayaalassalah;

import alerts.controller.Controller;
import alerts.data.SharedAppData;
import alerts.data.SharedUserData;
import alerts.database.LocationDataBase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import model.City;
import model.Country;

/**
 * Dialog that lets the user pick a country and then one of its cities.
 */
public class LocationDialog extends Dialog implements
AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * This is the title text view which will contain the name of the country or
	 * selected city.
	 * **/
	private TextView titleText;

	public ArrayList<Country> countryArrayList;
	public ArrayList<City> citiesArrayList;
	private ListView locationListView;
	public Typeface myNewFace;

	Controller myC;
	public LocationDialog(Context context, ArrayList<Country> countryNames) {

		super(context, R.style.Theme_TraranslucentCustomDialog);

		// Taken at construction so a city tap can refresh the main list through the same
		// controller instance.
		myC = Controller.getInstance(context);

		setContentView(R.layout.location_layout);
		this.context = context;

		myNewFace = Typeface.createFromAsset(
				context.getAssets(), "fonts/bediz__.ttf");
		
		titleText = (TextView) findViewById(R.id.location_title_text);
              
		// The dialog opens on the country stage, and this title is what onItemClick later compares
		// against.
		titleText
				.setText(this
						.getContext()
						.getResources()
						.getString(R.string.selectCountry)); 
		
		this.countryArrayList = countryNames;

		//getting the list view by its ID
		locationListView = (ListView) findViewById(R.id.locationListView);

		// The adapters read their rows from the dialog's own list fields rather than from getItem,
		// so each field must hold the same list its adapter was built with.
		locationListView.setAdapter(new CountriesAdapter(context,
				R.layout.location_row_layout, countryArrayList));
		locationListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The comparison ignores case, so the stage is matched even if the displayed title differs
		// only in case from the resource string.
		if (titleText
				.getText()
				.toString()
				.equalsIgnoreCase(
						this.getContext().getResources()
						.getString(R.string.selectCountry))) {
			updateContent(position, true);
		}

		else if (titleText
				.getText()
				.toString()
				.equalsIgnoreCase(
						this.getContext().getResources().getString(R.string.selectCity))) {

			// The same three city values go into both singletons, so code reading either one sees
			// the chosen location.
			SharedUserData
			.getInstance().longitude = 
			citiesArrayList.get(position).getLongitude();
			SharedUserData.getInstance().latitude = 
			citiesArrayList.get(position).getLatitude();
			SharedUserData.getInstance().gmt = 
			citiesArrayList.get(position).getGmt();


			SharedAppData.getInstance().longitude = 
			citiesArrayList.get(position).getLongitude();
			SharedAppData.getInstance().latitude = 
			citiesArrayList.get(position).getLatitude();
			SharedAppData.getInstance().gmt = 
			citiesArrayList.get(position).getGmt();
			
			Log.d("TAG", "" + SharedAppData.getInstance().longitude);
			Log.d("TAG", "" + SharedAppData.getInstance().latitude);
			Log.d("TAG", "" + SharedAppData.getInstance().gmt);


			// These flags are set before the refresh call below, so anything the controller reads
			// during the refresh already sees the location as set.
			SharedAppData.getInstance().isLocationSet = true;
			SharedUserData.getInstance().isLocationSet = true;

			myC.updateListAdapterAndUpdateArrayList();
			this.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is only intercepted on the city stage; on the country stage it falls through to the
		// default dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& titleText
				.getText()
				.toString()
				.equalsIgnoreCase(
						this.getContext().getResources().getString(R.string.selectCity))) {
			// back from the city list returns to the country list
			updateContent(0, false);
			// Skipping the superclass here means this press only returns to the country list and
			// does not close the dialog.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With isCountry true, position picks the country whose cities are loaded; with false,
	 * position is ignored and the country list is restored.
	 */
	private void updateContent(int position, boolean isCountry) {
		if (isCountry) {
			titleText.setText(R.string.selectCity);
			// The tapped row's position is passed directly as the country key, so it relies on the
			// country list order matching the database's numbering. The field is assigned before
			// the adapter is built because that adapter reads it.
			citiesArrayList = LocationDataBase.getInstance(context)
					.getAllCitiesOfCountry(position);

			locationListView.setAdapter(new CitiesOfCountryAdapter(context,
					R.layout.location_row_layout, citiesArrayList));


		} else {
			titleText.setText(R.string.selectCountry);

			locationListView.setAdapter(new CountriesAdapter(context,
					R.layout.location_row_layout, countryArrayList));
		}
	}

	private class CountriesAdapter extends ArrayAdapter<Country> {
		public CountriesAdapter(Context context, int textViewResourceId,
				ArrayList<Country> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows keep their inflated layout, but text and typeface are set again on
			// every call so a reused row never shows stale data.
			if (convertView == null) {

				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.location_row_layout, null);

			}

			TextView countryName = (TextView) convertView
					.findViewById(R.id.locationText);
			countryName.setText(countryArrayList.get(position).getCountryName());
			countryName.setTypeface(myNewFace);

			return convertView;
		}
	}

	private class CitiesOfCountryAdapter extends ArrayAdapter<City> {
		public CitiesOfCountryAdapter(Context context, int textViewResourceId,
				ArrayList<City> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = vi.inflate(R.layout.location_row_layout, null);

			}

			TextView cityName = (TextView) convertView
					.findViewById(R.id.locationText);
			cityName.setText(citiesArrayList.get(position).getCityName());
			cityName.setTypeface(myNewFace);

			return convertView;

		}
	}

}
