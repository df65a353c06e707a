package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Sets silent to disabled through MainSilentActivity.setSilentEnabled.
 */
final class DisableSilentOptionClickListener implements View.OnClickListener {
	private MainSilentActivity activity;
	  
	DisableSilentOptionClickListener(MainSilentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainSilentActivity.setSilentEnabled(activity, false);
	}
}
