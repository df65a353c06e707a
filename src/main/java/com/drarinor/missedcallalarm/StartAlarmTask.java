/*
 * Timer task that starts the alarm sound through MissedCallUtils.playAlarmSound, then calls the
 * activity's cancelStartDelayTimer.
 */
package com.drarinor.missedcallalarm;

import java.util.TimerTask;

public final class StartAlarmTask extends TimerTask {

    private DialogActivity activity;

    public StartAlarmTask(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MissedCallUtils.playAlarmSound(activity);

        activity.cancelStartDelayTimer();
    }
}
