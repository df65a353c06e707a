package com.drarinor.missedcallalarm;

import android.view.View;

final class MoreAppsClickListener implements View.OnClickListener {

    private MainActivity activity;

    MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the developer's market page, which lists the other apps.
        MissedCallUtils.openDeveloperMarket(activity);
    }
}
