/*
 * Opens the message dialog through SendEmailActivity.showMessageDialog when its row view is
 * clicked.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class MessageRowClickListener implements View.OnClickListener {
	private SendEmailActivity activity;
	
	MessageRowClickListener(SendEmailActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		SendEmailActivity.showMessageDialog(activity);
	}

}
