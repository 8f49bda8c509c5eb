package com.belsavik.hayaalassalah;

import alerts.actionbar.ActionBarActivity;
import alerts.controller.Controller;
import alerts.data.SharedAppData;
import alerts.data.SharedUserData;
import alerts.database.LocationDataBase;
import alerts.settings.SettingsActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.belsavik.facebook.FacebookConnector;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

import model.Country;

/**
 * This is the main activity class. It comprises of the adapter that handles the UI of main screen.
 * */
public class Main_Activity extends ActionBarActivity implements
LocationListener, DialogInterface.OnDismissListener {

	/**
	 * This is a Facebook APP ID which is unique. Developers should use their Facebook APP ID here. 
	 */
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Facebook permissions passed to FacebookConnector together with APP_ID.
	 */
	public static final String[] mPermissions = { "publish_stream" };

	/**
	 * This is Context. It will summarize the implementation by getting the object of our Controller class, for this activity.
	 * getContext() method: This will just return the obtained context.
	 * */
	public Context context;
	
	/**
	 * This is middle (mediator) class, it handles all alerts stuff.
	 * 
	 * */
	private Controller simpleController;

	public CustomListAdapter adap;
	
	/**
	 * These variables are related to location fetching.
	 * */
	private LocationManager locationManager;
	private String provider;
	private Location location;

	private AdView adView;
	
	/**
	 * This is a facebook connector class. Object of this class will handle inviting the friends via Facebook
	 * */

	private FacebookConnector fb;

	/** TAG
	 * Set tag as this activity's name..
	 * This is used for debugging only (*Log.d).
	 * */
	private final String tag = "Main Activity";
	/**
	 * These variables are related to fetching the location.
	 * */
	private LocationDialog locationDialog;
	private ProgressDialog progressDialog;
	private AsyncTask<Void, Void, Void> countriesTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//**** Ads related work using Google banners
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest ad = new AdRequest();
		adView.loadAd(ad);
		
		// Get the context so we can easily perform other functions later on, with the SimpleController Class
		context = this;

		// The shared controller schedules an alarm for every prayer, by list index, each time
		// onCreate runs, and refreshes this screen's list, also when the screen is recreated.
		simpleController = Controller.getInstance(context);
		simpleController.context = this;
		
		//this for loop will set the alarms for each prayer in the list.
		for( int y = 0; y < simpleController.getnL().getnList().size(); y++ ){ 
			simpleController.setAlarm(y);
		}

		//initialize the object of the facebook class, which will handle the share on Facebook or invite friends via Facebook.
		fb = new FacebookConnector(APP_ID, this, this, mPermissions);

		ListView myList = (ListView) findViewById(R.id.myList);
		// The adapter reads the same prayer list through its own EventController.
		adap = new CustomListAdapter(this);
		myList.setAdapter(adap);
		
		//Now check if location is saved or not, if no, then we will get it through GPS and network.
		if (simpleController.sharedAppData.isLocationSet == false) {
			startLocationManagerService();
		}
	}

	@Override
	public void onResume(){
		super.onResume();

	}

	@Override
	public void onPause(){
		super.onPause();
		//book keeping. 
		simpleController.updateDB();

	}
	@Override
	public void onDestroy() {
		// The ad view is destroyed before super.onDestroy. The null check covers a failed layout
		// lookup.
		if (adView != null) {
			adView.destroy();
		}
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		// Leaving before the countries arrive: no dialog may stay or open on this screen.
		if (countriesTask != null) {
			countriesTask.cancel(false);
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	//Now these are the classes for the menu on the action bar (notice this is Action bar compat).
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu;
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * These are the options listed on action bar menu. 
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_invite: //invite/share action.
			fb.inviteFriends("Join Hayya Alas Salah");
			break;
		case R.id.menu_settings: //setting activity
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
			break;
		}
		// The super result is returned even for handled items.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * This is the getter function for context. 
	 * */
	public Context getContext() {
		return context;
	}

	/**
	 * In case we would like to get our coordinates from the phone's GPS service.
	 * */
	private void startLocationManagerService() {
		/*** Location service starts ***/
		// Get the location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// check for GPS connectivity
		if (checkEnableGPS()) {
			// Define the criteria how to select the location provider
			Criteria criteria = new Criteria();
			// Coarse accuracy, medium power and cost allowed let getBestProvider choose network as
			// well as GPS. Passing true restricts it to enabled providers, and it returns null if
			// none are enabled.
			criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setSpeedRequired(false);
			criteria.setCostAllowed(true);

			// get the best provider (GPS or Network)
			provider = locationManager.getBestProvider(criteria, true);
			Log.d(tag, "provider = " + provider);
			// the last known location of this provider

			if (provider != null) {
				// The last known fix can be null, for example before any provider has reported.
				// Updates are requested every 60000 ms (1 minute) or 1 metre of movement.
				location = locationManager.getLastKnownLocation(provider);
				// location updates: every 60 seconds or 1 meter change
				locationManager.requestLocationUpdates(provider, 60000, 1, this);
			}

			if (location != null) {
				// Only latitude and longitude are set here. The GMT offset is left as stored,
				// unlike a city picked in LocationDialog.
				SharedAppData.getInstance().latitude = location.getLatitude(); // latitude
				SharedAppData.getInstance().longitude = location.getLongitude(); // & longitude

				SharedAppData.getInstance().isLocationSet = true;
				SharedUserData.getInstance().isLocationSet = true;

				Log.d("BY GPS", "location.getLatitude() = " + location.getLatitude());
				Log.d("BY GPS", "location.getLongitude() = " + location.getLongitude());
			} else {
				loadLocationFromDB();
			}

		} else {
			loadLocationFromDB();
		}
	}

	/**
	 * Returns true when LOCATION_PROVIDERS_ALLOWED lists any provider, not only GPS. An empty or
	 * unreadable setting gives false.
	 */
	public boolean checkEnableGPS() {
		try {
			String provider = Settings.Secure.getString(this
					.getApplicationContext().getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// check if any location provider is enabled
			if (!provider.equals("")) {
				return true;
			}
		} catch (Exception e) {
			// treated as no provider enabled
		}
		return false;
	}

	/**
	 * This is the method for fetching an array list of countries from DB.
	 * */

	public void loadLocationFromDB() {

		//initialize the asyn task, it should be done on background thread.
		countriesTask = new AsyncTask<Void, Void, Void>() {
			// Loads the country list on a background thread, then opens LocationDialog with it on
			// the UI thread.
			private ArrayList<Country> countriesList;

			@Override
			protected void onPreExecute() {

				super.onPreExecute();

				progressDialog = new ProgressDialog(Main_Activity.this);
				progressDialog.setIndeterminate(true);
				// The dialog is not cancelable, so the user cannot dismiss it before the countries
				// arrive.
				progressDialog.setCancelable(false);
				progressDialog.setIcon(R.drawable.ic_launcher);
				progressDialog.setMessage("Loading data...");
				progressDialog.show();

			}

			@Override
			protected Void doInBackground(Void... arg0) {

				// The database query runs in doInBackground, off the UI thread. The result is read
				// only in onPostExecute.
				countriesList = LocationDataBase.getInstance(
						getApplicationContext()).getCountries();

				return null;
			}

			protected void onPostExecute(Void result) {

				// The progress dialog is dismissed before the location dialog is shown, so the two
				// never overlap.
				progressDialog.dismiss();
				locationDialog = new LocationDialog (
				 Main_Activity.this, countriesList);
				//Register this activity as the dialog's dismiss listener
				locationDialog.setOnDismissListener(Main_Activity.this);
				locationDialog.show();

			}

		}.execute();

	}

	// These interface methods are related to the Location Service.

	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * Location updates and provider changes arrive here and leave the stored location unchanged.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Called when LocationDialog closes. Choosing a city has already stored the location and
	 * refreshed the list.
	 */
	@Override
	public void onDismiss(DialogInterface arg0) {
		

	}
}
