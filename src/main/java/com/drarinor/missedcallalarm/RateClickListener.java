package com.drarinor.missedcallalarm;

import android.view.View;

final class RateClickListener implements View.OnClickListener {

    private MainActivity activity;

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The rating is given on the free version's market page.
        MissedCallUtils.openFreeVersionMarket(activity);
    }
}
