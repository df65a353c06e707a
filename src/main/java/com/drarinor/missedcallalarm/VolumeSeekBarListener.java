/*
 * On every change, including changes made by code, shows the seek bar position as a percentage and
 * saves the raw position, not the percentage, as "seekbar_volume".
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private TextView textView;
	private MainActivity activity;
	
	  
	VolumeSeekBarListener(MainActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		// Positions 0 to 8 map to (i + 1) × 10 percent, so position 4 shows "50%"; 9 and any other
		// value, negatives included, fall to the default and show "100%".
		switch (i) {
			case 0:
				textView.setText("10%");
				break;
			case 1:
				textView.setText("20%");
				break;
			case 2:
				textView.setText("30%");
				break;
			case 3:
				textView.setText("40%");
				break;
			case 4:
				textView.setText("50%");
				break;
			case 5:
				textView.setText("60%");
				break;
			case 6:
				textView.setText("70%");
				break;
			case 7:
				textView.setText("80%");
				break;
			case 8:
				textView.setText("90%");
				break;
			default:
				textView.setText("100%");
				break;
		}
		
		MissedCallUtils.savePreferenceLong(activity, "seekbar_volume", i);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {}

	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
