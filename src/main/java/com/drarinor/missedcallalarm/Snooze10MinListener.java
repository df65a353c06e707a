/*
 * Preset snooze button: schedules a snooze of 1000*60*10 = 600,000 ms, ten minutes, and then
 * finishes the popup's activity.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class Snooze10MinListener implements View.OnClickListener {
    private SnoozePagerAdapter pagerAdapter;
    
    Snooze10MinListener(SnoozePagerAdapter pagerAdapter){
        this.pagerAdapter = pagerAdapter;
    }

    public final void onClick(View v) {
		MissedCallUtils.scheduleSnooze(pagerAdapter.popup.activity, 1000L*60*10);
		pagerAdapter.popup.activity.finish();
    }
}
