/*
 * When a page's time text is tapped, opens a PopupShowTimes for the group at the activity's
 * currentPage, chosen at click time, and shows it with the tapped time view and the activity's
 * root view.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.TextView;

final class PageTimeClickListener implements View.OnClickListener {

    private MissedCallPagerAdapter pagerAdapter;
    private TextView timeView;

    PageTimeClickListener(MissedCallPagerAdapter pagerAdapter, TextView timeView) {
        this.pagerAdapter = pagerAdapter;
        this.timeView = timeView;
    }

    @Override
    public final void onClick(View v) {
        PopupShowTimes showTimes = new PopupShowTimes(pagerAdapter.activity, pagerAdapter.activity.callGroups.get(pagerAdapter.activity.currentPage));
        showTimes.show(timeView, pagerAdapter.activity.rootView);
    }
}
