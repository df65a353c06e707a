/*
 * Saves a switch's state to the long preference "ch_not_contactlist" on every toggle: 1 when
 * checked and 0 when unchecked.
 */
package com.drarinor.missedcallalarm;

import android.widget.CompoundButton;

final class ContactListCheckListener implements CompoundButton.OnCheckedChangeListener {
	private WhiteListActivity activity;
	
	ContactListCheckListener(WhiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
	    	MissedCallUtils.savePreferenceLong(activity, "ch_not_contactlist", 1L);
		} else {
	    	MissedCallUtils.savePreferenceLong(activity, "ch_not_contactlist", 0L);
		}
	}

}
