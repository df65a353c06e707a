package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Sets the option to enabled through MainAdvancedActivity.setOptionEnabled.
 */
final class EnableOptionClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	EnableOptionClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainAdvancedActivity.setOptionEnabled(activity, true);
	}
}
