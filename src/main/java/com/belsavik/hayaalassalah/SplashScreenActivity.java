/*
 * Shows a splash layout, creates an Airpush instance with the app ID and API key from resources,
 * and starts a background thread. That thread waits up to the splash time, then finishes this
 * activity and launches Main_Activity.
 */
package com.belsavik.hayaalassalah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.airpush.android.Airpush;

public class SplashScreenActivity extends Activity {
	/**
	 * Clearing this flag ends the wait loop before the full splash time has passed.
	 */
	protected boolean _active = true;
	protected int _splashTime = 2000; // time to display the splash screen in ms

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		String appId=getApplicationContext().getResources().getString(
				R.string.airpushAppID);
		String apiKey=getApplicationContext().getResources().getString(
				R.string.airpushApiKey);
		
		new Airpush(getApplicationContext(), appId,
		apiKey, false, true, true);
		
		// thread for displaying the SplashScreen
		SplashScreen();
	}

	
	protected void SplashScreen() 
	{  
		Thread splashThread = new Thread() {
			
			@Override
			public void run() {
				try {
					int waited = 0;
					// With the default of 2000 ms this makes at most 20 sleeps of 100 ms each.
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if(_active) {
							waited += 100;
						}
					}
				} catch(InterruptedException e) {
				} finally {
					// This is in finally, so Main_Activity is still launched if the sleep is
					// interrupted.
					finish();
					Intent i = new Intent(SplashScreenActivity.this, Main_Activity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		};
		splashThread.start();
	}

}
