package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Delegates to MainSilentActivity.showSilentOptions.
 */
final class SilentOptionClickListener implements View.OnClickListener {
	private MainSilentActivity activity;
	  
	SilentOptionClickListener(MainSilentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainSilentActivity.showSilentOptions(activity);
	}    
}
