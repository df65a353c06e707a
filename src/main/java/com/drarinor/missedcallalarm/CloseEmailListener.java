/*
 * Ends SendEmailActivity when clicked, ignoring any exception that finish() throws.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class CloseEmailListener implements View.OnClickListener {
    private SendEmailActivity activity;
    CloseEmailListener(SendEmailActivity act){
        activity = act;
      }

    public final void onClick(View v) {
		try {
			activity.finish();
		}catch(Exception e) {
		}
	}
}
