/*
 * Preset snooze button: schedules a snooze of 1000*60*30 = 1,800,000 ms, thirty minutes, and then
 * finishes the popup's activity.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class Snooze30MinListener implements View.OnClickListener {
    private SnoozePagerAdapter pagerAdapter;
    
    Snooze30MinListener(SnoozePagerAdapter pagerAdapter){
        this.pagerAdapter = pagerAdapter;
    }

    public final void onClick(View v) {
		MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*30);
		pagerAdapter.popup.activity.finish();
    }
}
