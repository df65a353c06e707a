/*
 * Stores the chosen dialog entry under the given key and copies it into
 * MainSilentActivity.alarmType; when alarmTypeDescription exists, updateVisibility then reacts to
 * the new value.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

final class SilentSoundChoiceListener implements DialogInterface.OnClickListener {
	private MainSilentActivity activity;
	private String key;
	  
	SilentSoundChoiceListener(MainSilentActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			
			// The dialog is dismissed first, so if saving throws, the dialog is closed but
			// alarmType stays unchanged.
			MissedCallUtils.savePreferenceLong(activity, key, which);
			activity.alarmType = which;
			
			if (activity.alarmTypeDescription != null) activity.updateVisibility(which);
			
		} catch (Exception e) {
		}
	}
}
