/*
 * Runs the settings screen where the user views and changes the location, the muezzin and the
 * minutes before azan. Tapping the location row loads the countries from LocationDataBase on a
 * background task behind a progress dialog, then opens LocationDialog. When that dialog or
 * NamazOffsetDialog closes, onDismiss reverse-geocodes the shared latitude and longitude into city
 * and country and refreshes the labels. The muezzin dialog plays a preview of each tapped azan
 * through the static player, and Set writes the choice into every entry of the controller's list
 * and saves it.
 */
package alerts.settings;

import alerts.actionbar.ActionBarActivity;
import alerts.controller.Controller;
import alerts.data.SharedAppData;
import alerts.database.LocationDataBase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsavik.facebook.R;
import com.belsavik.hayaalassalah.LocationDialog;
import com.belsavik.hayaalassalah.NamazOffsetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Country;

public class SettingsActivity extends ActionBarActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

	/**
	 * Static, so one preview player is shared by all instances of this screen. Each new preview
	 * stops and releases the previous player before creating another; Set and Cancel release it.
	 */
	public static MediaPlayer mp = null;
	private LinearLayout changeLocationLayout, changeMoazinLayout,
			changeTimeBeforeAzanLayout;
	private TextView currentLocationText, currentMoazinText,
			timeBeforeAzanText, changeLocationText, changeMoazinText,
			currentTimeOffset;
	private Typeface myNewFace;
	private LocationDialog locationDialog;
	private Controller myC;
	Spinner azanOffset;
	/**
	 * Index of the muezzin picked in the dialog: seeded from the first list entry when the dialog
	 * opens, replaced on each tap, and saved only by Set.
	 */
	int position = 0;
	private NamazOffsetDialog namazOffsetDialog;
	private ProgressDialog progressDialog;
	/**
	 * Becomes non-null once a location load has started, which is how onDestroy knows there is a
	 * task to cancel and a progress dialog to dismiss.
	 */
	private AsyncTask<Void, Void, Void> getLocations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		// Called before myC and the views exist, which works because it only touches the Geocoder
		// and SharedAppData; its city and country feed updateLocationTextName below.
		setCountryAndCityName();

		// myC must be set before updateMoazinTextName runs, because that method reads the
		// controller's list.
		myC = Controller.getInstance(this);
		myNewFace = Typeface.createFromAsset(getAssets(), "fonts/bediz__.ttf");

		changeLocationLayout = (LinearLayout) findViewById(R.id.change_location_layout);
		changeLocationLayout.setOnClickListener(this);

		changeMoazinLayout = (LinearLayout) findViewById(R.id.change_moazin_layout);
		changeMoazinLayout.setOnClickListener(this);

		changeTimeBeforeAzanLayout = (LinearLayout) findViewById(R.id.change_time_before_azan_layout);
		changeTimeBeforeAzanLayout.setOnClickListener(this);

		currentLocationText = (TextView) findViewById(R.id.current_location_text);
		currentLocationText.setTypeface(myNewFace);
		updateLocationTextName();

		currentMoazinText = (TextView) findViewById(R.id.current_moazin_text);
		currentMoazinText.setTypeface(myNewFace);
		updateMoazinTextName();

		currentTimeOffset = (TextView) findViewById(R.id.current_time_before_azan_text);
		currentTimeOffset.setTypeface(myNewFace);
		updateTimeBeforeAzanText();

		changeLocationText = (TextView) findViewById(R.id.change_location_text);
		changeLocationText.setTypeface(myNewFace);

		changeMoazinText = (TextView) findViewById(R.id.change_moazin_text);
		changeMoazinText.setTypeface(myNewFace);

		timeBeforeAzanText = (TextView) findViewById(R.id.change_time_before_azan_text);
		timeBeforeAzanText.setTypeface(myNewFace);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_location_layout:
			loadLocationFromDB();
			break;
		case R.id.change_moazin_layout:

			// updateMuazin writes the same index to every entry, so the first entry stands for the
			// current choice.
			position = myC.getnL().getnList().get(0).getMuazzin();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Moazin");
			// Not cancelable, so the dialog can only close through Set or Cancel, and both of them
			// stop and release the preview player.
			builder.setCancelable(false)
					.setSingleChoiceItems(myC.moazin_names, position,
							new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialogInterface,
										int item) {

									// preview the selected azan
									if (mp == null) {

										// On the dialog's first preview there is no player yet.
										// Later taps take the other branch, which stops and
										// releases the running azan first.
										mp = MediaPlayer
												.create(SettingsActivity.this,
														myC.muazan_azan[item]);
										mp.start();

									} else {
										mp.stop();
										mp.release();
										mp = MediaPlayer
												.create(SettingsActivity.this,
														myC.muazan_azan[item]);
										mp.start();
									}
									// Only remembers the tap; Cancel discards it because position
									// is seeded again on the next open.
									position = item;

								}
							})
					.setPositiveButton("Set",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									if (mp != null) {
										mp.stop();
										mp.release();
										mp = null;
									}
									// Runs before updateMoazinTextName because the label reads the
									// index back from the list.
									updateMuazin(position);
									updateMoazinTextName();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									if (mp != null) {

										mp.stop();
										mp.release();
										mp = null;
									}

									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
			break;

		case R.id.change_time_before_azan_layout:
			// A new dialog is built on each tap; its dismissal goes to onDismiss, which refreshes
			// the offset label.
			namazOffsetDialog = new NamazOffsetDialog(this);
			namazOffsetDialog.setOnDismissListener(this);
			namazOffsetDialog.show();
			break;
		default:

			break;

		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Geocoding runs before updateLocationTextName so that the label shows the new city and
		// country.
		setCountryAndCityName();
		updateLocationTextName();
		updateTimeBeforeAzanText();

	}

	public void loadLocationFromDB() {
		// doInBackground reads the database off the UI thread, while onPreExecute and
		// onPostExecute run on the UI thread, so the dialogs are created there; countriesList
		// carries the result between them.
		getLocations = new AsyncTask<Void, Void, Void>() {
			private ArrayList<Country> countriesList;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(SettingsActivity.this);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.setIcon(R.drawable.ic_launcher);
				progressDialog.setMessage("Loading data...");
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				countriesList = LocationDataBase.getInstance(
						getApplicationContext()).getCountries();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressDialog.dismiss();
				locationDialog = new LocationDialog(SettingsActivity.this,
						countriesList);
				locationDialog.setOnDismissListener(SettingsActivity.this);
				locationDialog.show();
			}
		};
		// Each tap creates and starts a new task and replaces the getLocations reference.
		getLocations.execute();
	}

	@Override
	protected void onDestroy() {
		// Leaving before the countries arrive: no dialog may stay or open on this screen.
		if (getLocations != null) {
			// With cancel(false), AsyncTask calls onCancelled instead of onPostExecute, so
			// LocationDialog does not open after the screen is gone.
			getLocations.cancel(false);
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main2, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reverse-geocodes the shared coordinates (at most one result) and writes the sub-admin area
	 * as city and the country name as country into SharedAppData. An empty result or any exception
	 * leaves both values as they were, and an exception is only logged.
	 */
	public void setCountryAndCityName() {

		try {

			String returnAddress = "";
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(
					SharedAppData.getInstance().latitude,
					SharedAppData.getInstance().longitude, 1);
			if (addresses.isEmpty() == false) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(
							returnedAddress.getAddressLine(i)).append(",");
				}

				strReturnedAddress.append(returnedAddress.getAdminArea())
						.append(",");

				strReturnedAddress.append(returnedAddress.getCountryName());

				SharedAppData.getInstance().city = returnedAddress
						.getSubAdminArea();
				SharedAppData.getInstance().country = returnedAddress
						.getCountryName();
				Log.d("city",
						"city and country are "
								+ returnedAddress.getAdminArea()
								+ returnedAddress.getCountryName());
				returnAddress = strReturnedAddress.toString();
			} else {
				returnAddress = "(null)";
			}
		} catch (Exception e) {
			Log.d("Exception", "Exception is " + e.getMessage());
		}

	}

	/**
	 * Gives every entry the same muezzin index, then myC.updateDB saves the list.
	 */
	private void updateMuazin(int muazzin) {

		for (int x = 0; x < myC.getnL().getnList().size(); x++) {
			myC.getnL().getnList().get(x).setMuazzin(muazzin);
		}
		myC.updateDB();
	}

	public void updateMoazinTextName() {
		// The stored index selects the name from moazin_names; appending "" turns the element into
		// a String.
		currentMoazinText.setText(myC.moazin_names[myC.getnL().getnList()
				.get(0).getMuazzin()]
				+ "");
	}
	
	public void updateTimeBeforeAzanText() {
		// The label is the offset followed by the minutes string, for example 10 and " minutes"
		// give "10 minutes".
		currentTimeOffset
				.setText(SharedAppData.getInstance().namazOffset
						+ getString(R.string.minutes));
	}

	public void updateLocationTextName() {
		currentLocationText.setText(SharedAppData.getInstance().city + ", "
				+ SharedAppData.getInstance().country);
	}

}
