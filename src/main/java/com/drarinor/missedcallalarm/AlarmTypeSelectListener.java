/*
 * Handles a pick in the alarm type dialog: closes the dialog, stores the chosen index under the
 * given key, copies it into MainActivity.alarmType and refreshes the label.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;
import android.widget.TextView;

final class AlarmTypeSelectListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	private String key;
	private TextView textView;
	  
	AlarmTypeSelectListener(MainActivity activity, String key, TextView textView) {
		this.activity = activity;
		this.key = key;
		this.textView = textView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			MissedCallUtils.savePreferenceLong(activity, key, which);
			
			activity.alarmType = which;
			
			// A null TextView skips only the label refresh; the saved value and alarmType still
			// change.
			if (textView != null) {
				activity.updateAlarmTypeView(textView, which);
			}
		} catch (Exception e) {}
	}
}
