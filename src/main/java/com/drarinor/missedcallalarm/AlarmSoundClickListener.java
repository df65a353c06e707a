/*
 * Passes each click on the view it is attached to straight to MainActivity.showAlarmSoundDialog,
 * keeping no state besides the activity.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class AlarmSoundClickListener implements View.OnClickListener {

    private MainActivity activity;

    AlarmSoundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showAlarmSoundDialog();
    }
}
