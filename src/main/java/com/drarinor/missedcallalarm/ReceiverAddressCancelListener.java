/*
 * Closes the dialog handed in at construction when a view is clicked, discarding any exception
 * from dismissing so it never reaches the caller.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

// Dismisses the dialog
final class ReceiverAddressCancelListener implements View.OnClickListener {
    private SendEmailActivity activity;
    private Dialog dialog;
    ReceiverAddressCancelListener(SendEmailActivity act, Dialog dialog){
        activity = act;
        this.dialog = dialog;
      }

    public final void onClick(View v) {
		try {
			dialog.dismiss();
		}catch(Exception e) {
		}
	}
}
