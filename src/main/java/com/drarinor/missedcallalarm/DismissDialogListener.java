/*
 * Dialog button handler that dismisses the dialog it receives, whatever the button id, and ignores
 * any exception from dismiss.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	  
	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		try {
			dialog.dismiss();
		} catch (Exception e) {}
	}    
}
