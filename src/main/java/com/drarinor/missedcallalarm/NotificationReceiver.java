/*
 * On any broadcast, stops the running alarm, sets the static IS_NOTIFICATION_RECEIVED flag, clears
 * MissedCallUtils.isShowNotification and opens DialogActivity; any exception is logged and
 * swallowed.
 */
package com.drarinor.missedcallalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {
    public static boolean IS_NOTIFICATION_RECEIVED = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AlarmService.stopAlarm(context);

            IS_NOTIFICATION_RECEIVED = true;
            MissedCallUtils.isShowNotification = false;
            Log.e("NotificationReceiver", "Received");
            Intent intentPopup = new Intent(context, DialogActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            intentPopup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentPopup);

        } catch (Exception e) {
            Log.e("NotificationReceiver", "onReceive error:" + e.getMessage());
        }

    }
}
