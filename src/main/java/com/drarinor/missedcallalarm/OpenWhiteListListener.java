package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Opens the white list only when MainActivity.requestContactsPermission with true returns false.
 */
final class OpenWhiteListListener implements View.OnClickListener {
	private MainActivity activity;
	  
	OpenWhiteListListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (!activity.requestContactsPermission(true)) {
			activity.openWhiteList();
		}
	}
}
