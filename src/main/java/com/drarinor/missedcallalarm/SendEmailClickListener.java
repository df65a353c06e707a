/*
 * On click, the free build (MainActivity.isFreeVersion) shows the rate dialog instead of the email
 * screen; otherwise SendEmailActivity is started for a result with request code 3.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.view.View;

final class SendEmailClickListener implements View.OnClickListener {
	private MainActivity activity;
	  
	SendEmailClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (MainActivity.isFreeVersion) {
			MissedCallUtils.showRateDialog(activity);
		} else {
			Intent intent = new Intent(activity, SendEmailActivity.class);
			activity.startActivityForResult(intent, 3);
		}
	}    
}
