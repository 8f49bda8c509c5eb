/*
 * Handles a prayer alarm broadcast. It reads the prayer index and muezzin index from the intent
 * extras, stops any azan already playing through the shared Controller, and plays the chosen
 * recording. It then posts a notification whose tap opens NotificationDialog. NotificationDialog
 * uses the same Controller player to stop the sound.
 */
package com.belsavik.hayaalassalah.reciever;

import alerts.controller.Controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.airpush.android.Airpush;
import com.belsavik.hayaalassalah.R;

public class MyMainLocalReciever extends BroadcastReceiver{
	private NotificationManager notificationManager;
	/**
	 * These are fields, so a failed parse leaves the values from the previous broadcast in place.
	 */
	private int alarmId=0,moazinId=0;
	@Override
	public void onReceive(Context con, Intent intent) {
		
		String appId=con.getApplicationContext().getResources().getString(
				R.string.airpushAppID);
		String apiKey=con.getApplicationContext().getResources().getString(
		R.string.airpushApiKey);
		// Airpush is only started on SDK levels above Cupcake (3).
		if(Integer.parseInt(Build.VERSION.SDK)>Build.VERSION_CODES.CUPCAKE){
		new Airpush(con, appId, apiKey, false, true, true);
		}
		if(notificationManager==null){
			notificationManager=(NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String alarm_Id;
		Bundle bundle=intent.getExtras();
		String prayerName=bundle.getString("prayer_time");
		String message=bundle.getString("message");
		alarm_Id=bundle.getString("alarm_id");
		String moazin=bundle.getString("moezzin");
		try{
		// Both extras arrive as strings. Any parse failure is only logged.
		alarmId=Integer.parseInt(alarm_Id);
		moazinId=Integer.parseInt(moazin);
		}catch(Exception e){
			Log.d("Exception", "exception in converting");
		}
		Controller myC=Controller.getInstance(con);
		// The earlier player is released before a new one is made, so only one azan plays at a
		// time.
		if(myC.getMp()!=null){
            myC.getMp().stop();
            myC.getMp().release();
        	myC.setMp(null);
        }
		//Playing Azan
		 if(myC.getMp()==null){
	        	// Index 0 selects the Fajr azan array. Any other index uses the regular array.
	        	// moazinId picks the entry within whichever array is chosen.
	        	if(alarmId!=0){
	                	myC.setMp(MediaPlayer.create(con,myC.muazan_azan[moazinId]));
	                }
	                else{
	                	myC.setMp(MediaPlayer.create(con, myC.muazan_fajr_azan[moazinId]));
	                }
	                myC.getMp().start();
	        }
		
		
		NotificationCompat.Builder builder=new NotificationCompat.Builder(con)
		.setTicker("Prayer Alert!")
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(myC.getnL().getnList().get(alarmId).getPrayerName()+" "+"Prayer!")
		.setContentText("Its time for "+myC.getnL().getnList().get(alarmId).getPrayerName()+" Prayer!")
		.setAutoCancel(true)
		.setContentIntent(PendingIntent.getActivity(con, 0, 
				new Intent(con,NotificationDialog.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK), 0));
		
		Notification notification=builder.getNotification();
		// Reusing the same tag with alarmId as the ID means a new alert for the same prayer
		// replaces the old notification.
		notificationManager.notify("interstitial_tag", alarmId, notification);
	}

	
}
