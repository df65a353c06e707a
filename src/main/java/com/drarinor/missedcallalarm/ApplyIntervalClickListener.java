/*
 * Applies one of two interval settings, picked by useVibration, when the dialog's apply button is
 * clicked: saves the seek bar value, updates the matching description view on
 * MainAdvancedActivity, then closes the dialog.
 */
package com.drarinor.missedcallalarm;

import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.SeekBar;

import com.drarinor.missedcallalarmfree.R;

final class ApplyIntervalClickListener implements View.OnClickListener {
	private boolean useVibration;
	private MainAdvancedActivity activity;
	private AppCompatDialog dialog;
	private SeekBar seekBar;
	  
	ApplyIntervalClickListener(MainAdvancedActivity activity, boolean useVibration, SeekBar seekBar, AppCompatDialog dialog) {
		this.activity = activity;
		this.useVibration = useVibration;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		try {
			// The vibration branch saves the raw progress under a key chosen by alarmType: 0
			// writes "interval_vibration", 2 writes "interval_vibration_no_sound", and any other
			// value saves nothing, although the label is still updated.
			if (useVibration) {
				if (activity.alarmType == 0) {
					MissedCallUtils.savePreferenceLong(activity, "interval_vibration", seekBar.getProgress());
				} else if (activity.alarmType == 2) {
					MissedCallUtils.savePreferenceLong(activity, "interval_vibration_no_sound", seekBar.getProgress());
				}
				
				String snoozeLabel = MissedCallUtils.getIntervalLabel(activity, seekBar.getProgress());
				String text = String.format((String)activity.getResources().getText(R.string.alarm_interval_option_description), snoozeLabel);
				activity.vibrationIntervalDescription.setText(text);	
			} else {
				// The other branch saves the value converted by intervalFromProgress rather than
				// the raw position, and labels it with getSnoozeLabel instead of getIntervalLabel.
				int value = activity.intervalFromProgress(seekBar.getProgress());
				MissedCallUtils.savePreferenceLong(activity, "seekbar_interval", value);
				
				String snoozeLabel = MissedCallUtils.getSnoozeLabel(activity, value);
				String text = String.format((String)activity.getResources().getText(R.string.alarm_interval_option_description), snoozeLabel);
				activity.alarmIntervalDescription.setText(text);	
			}
			
			dialog.dismiss();
		} catch (Exception e) { }
	}    
}
