/*
 * Forwards each seek bar position, unchanged, to MainSilentActivity.setStartDelayText for the
 * given TextView; nothing is saved here, and the touch start and stop callbacks do nothing.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class SilentVolumeListener implements SeekBar.OnSeekBarChangeListener {
	private MainSilentActivity activity;
	private TextView textView;
	  
	SilentVolumeListener(MainSilentActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		activity.setStartDelayText(textView, i);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {}
	
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
