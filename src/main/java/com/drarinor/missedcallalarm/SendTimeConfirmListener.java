/*
 * Confirms the send-time dialog by saving the seek bar position as the send_email_sendtime
 * preference, showing its snooze label in the activity's timeView, and closing the dialog.
 */
package com.drarinor.missedcallalarm;

import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.SeekBar;

import com.drarinor.missedcallalarmfree.R;

final class SendTimeConfirmListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private SeekBar bar;
	private AppCompatDialog dialog;
		
	SendTimeConfirmListener(SendEmailActivity activity, SeekBar bar, AppCompatDialog dialog) {
		this.activity = activity;
		this.bar = bar;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		try {
			int progressValue = bar.getProgress();
			// The raw progress int is what gets stored; the label is derived from it only for
			// display.
			MissedCallUtils.savePreferenceLong(activity, "send_email_sendtime", progressValue);
			String set = MissedCallUtils.getSnoozeLabel(activity, progressValue);
			String text = (String) activity.getResources().getText(R.string.send_sms_time_description);
			// The description resource is used as a format pattern, with the snooze label as its
			// single argument.
			String value = String.format(text, set);
			activity.timeView.setText(value);
			// Any exception in these steps skips the dismiss, so the dialog stays open.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
