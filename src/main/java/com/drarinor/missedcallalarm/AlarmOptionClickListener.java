package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Opens the white list only when MainActivity.isListEmpty with true returns false.
 */
final class AlarmOptionClickListener implements View.OnClickListener {
	private MainActivity activity;
	  
	AlarmOptionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (!MainActivity.isListEmpty(activity, true)) {
			activity.openWhiteList();
		}
	}
}
