/*
 * Click handler that closes the AppCompatDialog passed to its constructor and does nothing else,
 * so no interval value is saved; exceptions are ignored.
 */
package com.drarinor.missedcallalarm;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

final class DismissIntervalDialogListener implements View.OnClickListener {
	private AppCompatDialog dialog;
	private MainAdvancedActivity activity;
	  
	DismissIntervalDialogListener(MainAdvancedActivity activity, AppCompatDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		try {
			dialog.dismiss();
		} catch (Exception e) { }
	}    
}
