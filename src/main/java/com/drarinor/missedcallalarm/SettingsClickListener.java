package com.drarinor.missedcallalarm;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

    private MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the developer's market page, despite the class name.
        MissedCallUtils.openDeveloperMarket(activity);
    }
}
