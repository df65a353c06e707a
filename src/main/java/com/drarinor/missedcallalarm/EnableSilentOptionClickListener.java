package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Sets silent to enabled through MainSilentActivity.setSilentEnabled.
 */
final class EnableSilentOptionClickListener implements View.OnClickListener {
	private MainSilentActivity activity;
	  
	EnableSilentOptionClickListener(MainSilentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainSilentActivity.setSilentEnabled(activity, true);
	}
}
