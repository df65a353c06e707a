/*
 * On a broadcast, plays the alarm sound, sets the static IS_SNOOZE_RECEIVED flag and launches
 * DialogActivity; any exception is only logged.
 */
package com.drarinor.missedcallalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SnoozeReceiver extends BroadcastReceiver {
    public static boolean IS_SNOOZE_RECEIVED = false;

    public SnoozeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            MissedCallUtils.playAlarmSound(context);

            Log.e("SnoozeReceiver", "Received");

            IS_SNOOZE_RECEIVED = true;
            Intent i = new Intent(context, DialogActivity.class);
            // NEW_TASK is needed because a receiver's Context is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            Log.e("SnoozeReceiver", "onReceive error:" + e.getMessage());
        }
    }
}
