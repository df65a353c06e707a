/*
 * Closes MainSilentActivity on click by calling finish(), catching and dropping any exception the
 * call throws.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class FinishSilentActivityClickListener implements View.OnClickListener {
	private MainSilentActivity activity;
	  
	FinishSilentActivityClickListener(MainSilentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		try {
			activity.finish();
		} catch (Exception e) {}
	}    
}
