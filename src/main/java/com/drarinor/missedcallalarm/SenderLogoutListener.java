/*
 * Saves null for the email_address_sender preference, closes the dialog, and puts the default
 * sender label back into the activity's senderView.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

import com.drarinor.missedcallalarmfree.R;

final class SenderLogoutListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private Dialog dialog;
	
	SenderLogoutListener(SendEmailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		// The preference is written before the view changes.
		MissedCallUtils.savePreference(activity, "email_address_sender", null);
		dialog.dismiss();
		activity.senderView.setText(activity.getResources().getText(R.string.send_email_sender_account_content));
	}

}
