/*
 * Updates an interval preview label while its seek bar moves: each position is mapped through
 * intervalFromProgress and shown with setTimeText, and this listener writes no preference.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class IntervalSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MainAdvancedActivity activity;
	private TextView textView;
	  
	IntervalSeekBarListener(MainAdvancedActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		int intervalValue = activity.intervalFromProgress(i);
		activity.setTimeText(textView, intervalValue);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {}
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
