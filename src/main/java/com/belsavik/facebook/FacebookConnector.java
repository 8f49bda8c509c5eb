/*
 * Builds the Facebook app-request dialog address for this app id and a message, then fires an
 * ACTION_VIEW intent so whichever installed app handles that address opens it.
 */
package com.belsavik.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands invitations on to Facebook: its app-request dialog opens for this app id, through the
 * dialog's web address, in Facebook's app or the browser.
 */
public class FacebookConnector {

	private static final String APP_REQUEST_DIALOG = "https://www.facebook.com/dialog/apprequests";

	private final String appId;
	private final Activity activity;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.appId = appId;
		this.activity = activity;
	}

	public void inviteFriends(String message) {
		// appendQueryParameter percent-encodes the message, so spaces and punctuation survive in
		// the query.
		Uri dialog = Uri.parse(APP_REQUEST_DIALOG).buildUpon()
				.appendQueryParameter("app_id", appId)
				.appendQueryParameter("message", message).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, dialog));
	}
}
