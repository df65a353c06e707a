package com.drarinor.missedcallalarm;

import android.view.View;

/**
 * Delegates to MainSilentActivity.resetSilent.
 */
final class ResetSilentClickListener implements android.view.View.OnClickListener {
	private MainSilentActivity activity;
	  
	ResetSilentClickListener(MainSilentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainSilentActivity.resetSilent(activity);
	}    
}
