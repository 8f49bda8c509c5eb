/*
 * Opens from the prayer notification and shows a modal alert with one button. The button stops the
 * azan held in the shared Controller player, then closes the activity.
 */
package com.belsavik.hayaalassalah.reciever;

import alerts.controller.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.belsavik.hayaalassalah.R;

public class NotificationDialog extends Activity {

	/**
	 * This is the same singleton that MyMainLocalReciever stores its MediaPlayer in.
	 */
	Controller myC;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_dialog);
		myC=Controller.getInstance(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       builder.setMessage(getResources().getString(R.string.notification_description))
	              .setCancelable(false)
	              .setPositiveButton(getResources().getString(R.string.stop_azan), new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int id) {
	                	  if(myC.getMp()!=null){
	                		  	Log.d("Controller", "Mp is not null");
	                  			myC.getMp().stop();
	                  		    // Clearing the reference means the next broadcast sees no player
	                  		    // and creates a new one without stopping anything.
	                  		    myC.setMp(null);
	                    }
	                	  NotificationDialog.this.finish();
	                  }
	              });
	       AlertDialog alert = builder.create();
	       alert.show();
	}
}
