/*
 * Dismisses the SendEmailActivity dialog when clicked. Any exception thrown while dismissing is
 * caught and ignored, so it does not leave the click handler.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

final class CancelEmailDialogListener implements View.OnClickListener {
    private SendEmailActivity activity;
    private Dialog dialog;
    CancelEmailDialogListener(SendEmailActivity act, Dialog dialog){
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
