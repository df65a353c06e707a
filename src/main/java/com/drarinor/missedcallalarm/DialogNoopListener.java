/*
 * Dialog button handler whose onClick does nothing at all; the dialog and the button id are
 * ignored.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

final class DialogNoopListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	  
	DialogNoopListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}    
}
