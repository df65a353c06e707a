package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Opens the black list only when MainActivity.requestContactsPermission with false returns false.
 */
final class OpenBlackListListener implements View.OnClickListener {
	private MainActivity activity;
	  
	OpenBlackListListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		if (!activity.requestContactsPermission(false)) {
			activity.openBlackList();
		}
	}
}
