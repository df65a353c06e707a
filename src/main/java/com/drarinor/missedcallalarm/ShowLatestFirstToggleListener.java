/*
 * Toggles the given CheckBox on click and stores its new state as "show_latest_first", 1 for
 * checked and 0 for unchecked.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.CheckBox;

final class ShowLatestFirstToggleListener implements View.OnClickListener {
	private CheckBox checkBox;
	private MainActivity activity;
	
	ShowLatestFirstToggleListener(MainActivity activity, CheckBox checkbox) {
		this.activity = activity;
		this.checkBox = checkbox;
	}

	public final void onClick(View view) {
		
		// The state is flipped from the current value and applied before saving, so the saved flag
		// always matches what setChecked just set.
		boolean checked = !checkBox.isChecked();
		
		checkBox.setChecked(checked);
			
		if (checked) {
			MissedCallUtils.savePreferenceLong(activity, "show_latest_first", 1L);
		} else {
			MissedCallUtils.savePreferenceLong(activity, "show_latest_first", 0L);
		}
	}
}
