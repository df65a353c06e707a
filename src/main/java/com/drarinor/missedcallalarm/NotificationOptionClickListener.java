package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Opens the black list only when MainActivity.isListEmpty with false returns false.
 */
final class NotificationOptionClickListener implements View.OnClickListener {
	private MainActivity activity;
	  
	NotificationOptionClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		if (!MainActivity.isListEmpty(activity, false)) {
			activity.openBlackList();
		}
	}
}
