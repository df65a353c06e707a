/*
 * Implements a dialog button listener with an empty onClick, so a button using it runs no code of
 * its own.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	private SendEmailActivity activity;
	
	NoOpDialogListener(SendEmailActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id) {
	}

}
