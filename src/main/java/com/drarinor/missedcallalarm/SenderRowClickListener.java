/*
 * Opens the sender account dialog through SendEmailActivity.showSenderAccountDialog when its row
 * view is clicked.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class SenderRowClickListener implements View.OnClickListener {
	private SendEmailActivity activity;
	
	SenderRowClickListener(SendEmailActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		SendEmailActivity.showSenderAccountDialog(activity);
	}

}
