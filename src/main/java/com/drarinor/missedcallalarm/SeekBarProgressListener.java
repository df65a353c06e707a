/*
 * Passes each seek bar position unchanged to MainAdvancedActivity.setVibrationTimeText so the
 * given TextView tracks the slider; nothing is converted or saved here, and the touch callbacks
 * are empty.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
	private MainAdvancedActivity activity;
	private TextView textView;
	  
	SeekBarProgressListener(MainAdvancedActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		activity.setVibrationTimeText(textView, i);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {}
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
