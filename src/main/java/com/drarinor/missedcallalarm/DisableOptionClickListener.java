package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Sets the option to disabled through MainAdvancedActivity.setOptionEnabled.
 */
final class DisableOptionClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	DisableOptionClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainAdvancedActivity.setOptionEnabled(activity, false);
	}
}
