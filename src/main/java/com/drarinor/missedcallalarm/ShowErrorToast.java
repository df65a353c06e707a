/*
 * Shows the generic error_unknown toast on the activity passed in. GmailSender's sending
 * constructor posts it with runOnUiThread when setting up the token request throws.
 */
package com.drarinor.missedcallalarm;

import android.app.Activity;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

final class ShowErrorToast implements Runnable {
	private GmailSender owner;
	private Activity activity;
	ShowErrorToast(GmailSender gmailSender, Activity activity) {
		owner = gmailSender;
		this.activity = activity;
	}
	public final void run() {
		Toast.makeText(activity, activity.getText(R.string.error_unknown), Toast.LENGTH_LONG).show();
	}
}
