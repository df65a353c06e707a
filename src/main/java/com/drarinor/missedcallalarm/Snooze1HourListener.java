/*
 * Preset snooze button: schedules a snooze of 1000*60*60 = 3,600,000 ms, one hour, and then
 * finishes the popup's activity.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class Snooze1HourListener implements View.OnClickListener {
    private SnoozePagerAdapter pagerAdapter;
    
    Snooze1HourListener(SnoozePagerAdapter pagerAdapter){
        this.pagerAdapter = pagerAdapter;
    }

    public final void onClick(View v) {
		MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*60);
		pagerAdapter.popup.activity.finish();
    }
}
