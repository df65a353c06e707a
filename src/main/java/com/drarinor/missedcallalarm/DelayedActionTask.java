/*
 * Timer callback that moves to the UI thread and then either cancels the owner's timer, once the
 * owner is destroyed, or calls its scheduleAd.
 */
package com.drarinor.missedcallalarm;

import java.util.TimerTask;

public final class DelayedActionTask extends TimerTask {

    private AdHandler owner;

    public DelayedActionTask(AdHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.runOnUiThread(() -> notifyOrRetry());
    }

    private void notifyOrRetry() {
        if (owner.destroyed) {
            owner.cancelTimer();
        } else {
            owner.scheduleAd();
        }
    }
}
