/*
 * Opens MainSilentActivity with "mode_type" set to "vibration" and "title_type" set to 1, the same
 * screen SilentModeClickListener opens with "silent" and 0.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.view.View;

final class VibrationModeClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	VibrationModeClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainSilentActivity.class);
		intent.putExtra("mode_type", "vibration");
		intent.putExtra("title_type", 1);
		activity.startActivity(intent);
	}    
}
