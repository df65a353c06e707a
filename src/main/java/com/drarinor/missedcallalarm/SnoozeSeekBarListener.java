/*
 * Keeps the snooze seek bar's label in step with its position. Each position from 0 to 13 maps to
 * a step of 1, 2, 3, 5, 10, 15, 30 or 45 minutes, then 1, 2, 3, 6 or 12 hours, then 1 day, and
 * SnoozeDoneListener schedules the same step. The text is built from a number plus unit strings
 * taken from the popup activity's resources.
 */
package com.drarinor.missedcallalarm;

import android.widget.SeekBar;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

final class SnoozeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private SnoozePagerAdapter pagerAdapter;
    private TextView text;
    
    SnoozeSeekBarListener(SnoozePagerAdapter pagerAdapter, TextView tv){
        this.pagerAdapter = pagerAdapter;
        text = tv;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so the label also updates when the position is changed from code.
		switch (progress) {
			case 0:
				text.setText("1 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short));
			break;
			case 1:
				// Counts above one add the insert_s string after the unit. The single-unit cases,
				// 1 minute, 1 hour and 1 day, leave it out.
				text.setText("2 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 2:
				text.setText("3 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 3:
				text.setText("5 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 4:
				text.setText("10 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 5:
				text.setText("15 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 6:
				text.setText("30 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 7:
				text.setText("45 " + pagerAdapter.popup.activity.getResources().getText(R.string.minute_short) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 8:
				// Position 8 switches from minutes to the hour unit. For example, 9 shows "2 "
				// plus hour plus insert_s.
				text.setText("1 " + pagerAdapter.popup.activity.getResources().getText(R.string.hour));
			break;
			case 9:
				text.setText("2 " + pagerAdapter.popup.activity.getResources().getText(R.string.hour) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 10:
				text.setText("3 " + pagerAdapter.popup.activity.getResources().getText(R.string.hour) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 11:
				text.setText("6 " + pagerAdapter.popup.activity.getResources().getText(R.string.hour) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 12:
				text.setText("12 " + pagerAdapter.popup.activity.getResources().getText(R.string.hour) + pagerAdapter.popup.activity.getResources().getText(R.string.insert_s));
			break;
			case 13:
				text.setText("1 " + pagerAdapter.popup.activity.getResources().getText(R.string.day));
			break;
			// Values outside 0 to 13 show the same one-day label as 13, matching the done
			// listener's fallback.
			default:
				text.setText("1 " + pagerAdapter.popup.activity.getResources().getText(R.string.day));
			break;
		}
    }

    /**
     * Only the position matters here, so the start and end of a drag need no handling.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
