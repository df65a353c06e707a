/*
 * Keeps a TextView showing the snooze label for the seek bar's current progress as it moves.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class SendTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private SendEmailActivity activity;
	private TextView view;
	
	SendTimeSeekListener(SendEmailActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}
	
	/**
	 * fromUser is ignored, so progress set from code refreshes the label as well.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String set = MissedCallUtils.getSnoozeLabel(activity, progress);
		view.setText(set);
	}
	
	/**
	 * Touch start and stop need no handling.
	 */
	public final void onStartTrackingTouch(SeekBar seekBar) {}
	public final void onStopTrackingTouch(SeekBar seekBar) {}

}
