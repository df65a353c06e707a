package com.drarinor.missedcallalarm;

import android.view.View;

final class MainFeatureClickListener implements View.OnClickListener {

    private MainActivity activity;

    MainFeatureClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the free version's market page, despite the class name.
        MissedCallUtils.openFreeVersionMarket(activity);
    }
}
