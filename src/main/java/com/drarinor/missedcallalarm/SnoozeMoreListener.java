package com.drarinor.missedcallalarm;

import android.view.View;

final class SnoozeMoreListener implements View.OnClickListener {
    private SnoozePagerAdapter pagerAdapter;
    
    SnoozeMoreListener(SnoozePagerAdapter snoozePAdapter){
        pagerAdapter = snoozePAdapter;
    }

    public final void onClick(View v) {
    	pagerAdapter.popup.pager.setCurrentItem(1, true);
    }
}
