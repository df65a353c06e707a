/*
 * Starts MainAdvancedActivity from MainActivity on click with an explicit Intent carrying no
 * extras; no try/catch wraps the call, so an exception from startActivity reaches the caller.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.view.View;

final class OpenAdvancedSettingsListener implements View.OnClickListener {
	private MainActivity activity;
	  
	OpenAdvancedSettingsListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainAdvancedActivity.class);
		activity.startActivity(intent);
	}    
}
