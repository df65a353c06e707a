package com.drarinor.missedcallalarm;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {

    private MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every click opens the alarm sound dialog; nothing is saved here.
        activity.showAlarmSoundDialog();
    }
}
