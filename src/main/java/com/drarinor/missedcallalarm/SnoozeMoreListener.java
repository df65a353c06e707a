/*
 * "More" button: smooth-scrolls the pager to page 1, the seek-bar page, where any of the longer
 * durations can be chosen.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class SnoozeMoreListener implements View.OnClickListener {
    private SnoozePagerAdapter pagerAdapter;
    
    SnoozeMoreListener(SnoozePagerAdapter pagerAdapter){
        this.pagerAdapter = pagerAdapter;
    }

    public final void onClick(View v) {
    	pagerAdapter.popup.pager.setCurrentItem(1, true);
    }
}
