/*
 * Dialog button handler that only dismisses the dialog it is called for, whatever the button
 * index, and swallows any exception.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	  
	CloseDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
		} catch (Exception e) {}
	}
}
