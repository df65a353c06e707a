package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Delegates to MainAdvancedActivity.refreshOption.
 */
final class RefreshOptionClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	RefreshOptionClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainAdvancedActivity.refreshOption(activity);
	}    
}
