/*
 * Shows the raw seek bar position through MainAdvancedActivity.setTimeText on every change; unlike
 * the dismiss and interval preview listeners it applies no conversion, and it saves nothing.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class SilentProgressListener implements SeekBar.OnSeekBarChangeListener {
	private MainAdvancedActivity activity;
	private TextView textView;
	  
	SilentProgressListener(MainAdvancedActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		activity.setTimeText(textView, i);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {}
	
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
