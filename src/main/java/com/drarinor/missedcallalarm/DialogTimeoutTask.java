package com.drarinor.missedcallalarm;

import java.util.TimerTask;

/**
 * Each run advances soundTick by one. Once it passes 10, the next run stops the alarm sound
 * instead of checking the call log.
 */
public final class DialogTimeoutTask extends TimerTask {

    private DialogActivity activity;

    public DialogTimeoutTask(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Exceptions are swallowed so the Timer thread keeps running; an uncaught one would end
        // it.
        try {
            if (activity.soundTick > 10) {
                activity.cancelAlarmSound();
            } else {
                DialogActivity.compareContentResolver_soundAlarmIfMissed(activity);
                activity.soundTick++;
            }
        } catch (Exception e) {

        }
    }
}
