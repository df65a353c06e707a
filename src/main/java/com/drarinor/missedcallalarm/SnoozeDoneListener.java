/*
 * Done button on the seek-bar page: turns the seek bar's position into a snooze length, schedules
 * the snooze and closes the popup's activity. The position-to-duration table matches the labels
 * SnoozeSeekBarListener shows for the same positions.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.SeekBar;

final class SnoozeDoneListener implements View.OnClickListener {
    private SnoozePagerAdapter pagerAdapter;
    private SeekBar seekBar;
    
    SnoozeDoneListener(SnoozePagerAdapter pagerAdapter, SeekBar seekBar){
        this.pagerAdapter = pagerAdapter;
        this.seekBar = seekBar;
    }

    public final void onClick(View v) {
    	switch (seekBar.getProgress()){
    		case 0:
    			// Position 0 is the shortest choice, 60,000 ms or one minute. Each later case is
    			// built from 1000 ms times minutes or hours.
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 60000L);
    		break;
    		case 1:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*2);
    		break;
    		case 2:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*3);
    		break;
    		case 3:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*5);
    		break;
    		case 4:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*10);
    		break;
    		case 5:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*15);
    		break;
    		case 6:
    			// For example, position 6 gives 1000*60*30 = 1,800,000 ms, matching the "30"
    			// minute label.
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*30);
    		break;
    		case 7:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*45);
    		break;
    		case 8:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60);
    		break;
    		case 9:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60*2);
    		break;
    		case 10:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60*3);
    		break;
    		case 11:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60*6);
    		break;
    		case 12:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60*12);
    		break;
    		case 13:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60*24);
    		break;
    		// Any position outside 0 to 13 falls back to 24 hours, the same value as position 13.
    		default:
    			MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60*24);
    		break;
    	}
		// Runs after every branch, so the activity closes whichever duration was chosen.
		pagerAdapter.popup.activity.finish();
    }
}
