/*
 * Keeps a dismiss-time preview label in step with a seek bar: each progress change, by user or by
 * code, is converted by dismissFromProgress and written to the TextView through setTimeText.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class DismissSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MainAdvancedActivity activity;
	private TextView textView;
	  
	DismissSeekBarListener(MainAdvancedActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		int dismissValue = activity.dismissFromProgress(i);
		activity.setTimeText(textView, dismissValue);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {}
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
