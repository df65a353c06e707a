/*
 * Closes the given Dialog when the view this listener is attached to is clicked.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

final class SubjectCancelListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private Dialog dialog;
		
	SubjectCancelListener(SendEmailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		try {
			// Exceptions from dismiss are caught and discarded.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
