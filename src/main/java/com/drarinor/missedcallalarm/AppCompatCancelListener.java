/*
 * Closes the given AppCompatDialog when the view this listener is attached to is clicked.
 */
package com.drarinor.missedcallalarm;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

final class AppCompatCancelListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private AppCompatDialog dialog;
		
	AppCompatCancelListener(SendEmailActivity activity, AppCompatDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		try {
			// Any exception from dismiss is caught and dropped, so the click never propagates a
			// failure.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
