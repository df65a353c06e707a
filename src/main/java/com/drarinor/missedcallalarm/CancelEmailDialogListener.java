package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

final class CancelEmailDialogListener implements View.OnClickListener {
    private SendEmailActivity activity;
    private Dialog dialog;
    CancelEmailDialogListener(SendEmailActivity act, Dialog networkDialog){
        activity = act;
        dialog = networkDialog;
      }

    public final void onClick(View v) {
		try {
			dialog.dismiss();
		}catch(Exception e) {
		}
	}
}
