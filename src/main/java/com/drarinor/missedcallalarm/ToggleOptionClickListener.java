package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Delegates to MainAdvancedActivity.toggleOption.
 */
final class ToggleOptionClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	ToggleOptionClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainAdvancedActivity.toggleOption(activity);
	}    
}
