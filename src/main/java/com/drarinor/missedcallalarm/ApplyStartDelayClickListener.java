/*
 * Applies the start delay when its dialog's apply button is clicked: saves the seek bar progress
 * as "seekbar_start_delay", shows it in startDelayDescription and closes the dialog.
 */
package com.drarinor.missedcallalarm;

import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.SeekBar;

import com.drarinor.missedcallalarmfree.R;

final class ApplyStartDelayClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	private AppCompatDialog dialog;
	private SeekBar seekBar;
	  
	ApplyStartDelayClickListener(MainAdvancedActivity activity, SeekBar seekBar, AppCompatDialog dialog) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		try {
			// Unlike the dismiss and interval listeners, the position is stored unconverted, so
			// the saved number equals getProgress().
			MissedCallUtils.savePreferenceLong(activity, "seekbar_start_delay", seekBar.getProgress());
			
			String snoozeLabel = MissedCallUtils.getSnoozeLabel(activity, seekBar.getProgress());
			String text = "";  
			
			// alarmType 0 selects the _a wording; any other value selects _n.
			if (activity.alarmType == 0) {
				text = String.format((String) activity.getResources().getText(R.string.alarm_start_delay_option_description_a), snoozeLabel);
			} else {
				text = String.format((String) activity.getResources().getText(R.string.alarm_start_delay_option_description_n), snoozeLabel);
			}
			
			activity.startDelayDescription.setText(text);
			dialog.dismiss();
			
		} catch (Exception e) {	}
	}    
}
