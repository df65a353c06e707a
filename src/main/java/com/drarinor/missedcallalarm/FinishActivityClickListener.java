/*
 * Closes MainAdvancedActivity on click by calling finish(); any exception from that call is caught
 * and dropped.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	  
	FinishActivityClickListener(MainAdvancedActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		try {
			activity.finish();
		} catch (Exception e) {
		}
	}    
}
