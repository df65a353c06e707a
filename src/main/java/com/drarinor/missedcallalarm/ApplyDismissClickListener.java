/*
 * Applies the dismiss-time setting when its dialog's apply button is clicked: converts the seek
 * bar position, saves it as "seekbar_dismiss", rewrites the description text and closes the
 * dialog.
 */
package com.drarinor.missedcallalarm;

import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.SeekBar;

import com.drarinor.missedcallalarmfree.R;

final class ApplyDismissClickListener implements View.OnClickListener {
	private MainAdvancedActivity activity;
	private AppCompatDialog dialog;
	private SeekBar seekBar;
	  
	ApplyDismissClickListener(MainAdvancedActivity activity, SeekBar seekBar, AppCompatDialog dialog) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		try {
			// The stored value is the one returned by dismissFromProgress, not the raw position,
			// and the label is built from that same value.
			int value = activity.dismissFromProgress(seekBar.getProgress());
			MissedCallUtils.savePreferenceLong(activity, "seekbar_dismiss", value);
			
			String snoozeLabel = MissedCallUtils.getSnoozeLabel(activity, value);
			String text = "";  
			
			// alarmType 0 selects the _a wording; every other value uses _n.
			if (activity.alarmType == 0) {
				text = String.format((String) activity.getResources().getText(R.string.alarm_dismiss_sound_after_description_a), snoozeLabel);
			} else {
				text = String.format((String) activity.getResources().getText(R.string.alarm_dismiss_sound_after_description_n), snoozeLabel);
			}
			
			activity.dismissSoundAfterDescription.setText(text);
			// Dismissal comes last, so an exception in an earlier step leaves the dialog open.
			dialog.dismiss();
			
		} catch (Exception e) { }
	}    
}
