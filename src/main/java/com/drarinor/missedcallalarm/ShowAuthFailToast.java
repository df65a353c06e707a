/*
 * Runnable that sendMail posts with runOnUiThread, so the authentication-failure toast is built on
 * the UI thread and not on the worker.
 */
package com.drarinor.missedcallalarm;

import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

final class ShowAuthFailToast implements Runnable {
	private GmailSender owner;
	ShowAuthFailToast(GmailSender gmailSender) {
		owner = gmailSender;
	}
	public final void run() {
		Toast.makeText(owner.activity, owner.activity.getText(R.string.error_authentication_fail), Toast.LENGTH_LONG).show();
	}
}
