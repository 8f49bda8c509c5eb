/*
 * Starts the main screen, taps the invite menu item and checks the intent it fires: an ACTION_VIEW
 * of Facebook's app-request dialog address carrying the app id and the invitation message as query
 * parameters.
 */
package com.belsavik.hayaalassalah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

public class InviteTest extends AppTest {

	@Test
	public void inviteHandsTheInvitationOnToFacebook() throws Exception {
		Main_Activity main = startMain().get();
		shadowOf(main).clickMenuItem(R.id.menu_invite);

		Intent invite = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, invite.getAction());
		Uri dialog = invite.getData();
		// clearQuery leaves the bare dialog address for comparison.
		assertEquals("https://www.facebook.com/dialog/apprequests", dialog.buildUpon().clearQuery().build().toString());
		assertEquals(Main_Activity.APP_ID, dialog.getQueryParameter("app_id"));
		assertEquals("Join Hayya Alas Salah", dialog.getQueryParameter("message"));
	}
}
