/*
 * Opens MainSilentActivity set up through extras: "mode_type" is "silent" and "title_type" is 0,
 * where VibrationModeClickListener sets "vibration" and 1.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.view.View;

final class SilentModeClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	SilentModeClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainSilentActivity.class);
		intent.putExtra("mode_type", "silent");
		intent.putExtra("title_type", 0);
		activity.startActivity(intent);
	}    
}
