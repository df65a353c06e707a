package com.drarinor.missedcallalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Records a missed call: one that rang and went back to idle without going off-hook. The record
 * "time;;number", stamped when the ringing began as the call log dates the call, is appended to
 * "missed_calls", and the open dialog is refreshed or opened.
 */
public class CallReceiver extends BroadcastReceiver {
    /**
     * Set when a missed call is recorded; DialogActivity consumes it and checks the call log.
     */
    public static volatile boolean mIsMakeAlarmSound = false;

    private static OnNewCallListener onNewCallListener;
    private static boolean isRinging = false;
    private static boolean isOffHook = false;
    private static String incomingNumber;
    static long ringStart;

    public static void setOnNewCallListener(OnNewCallListener listener) {
        onNewCallListener = listener;
    }

    public static void removeOnNewCallListener() {
        onNewCallListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            if (!isRinging) {
                isRinging = true;
                isOffHook = false;
                incomingNumber = null;
                ringStart = System.currentTimeMillis();
            }
            // the broadcast may come twice, once without the number
            if (number != null && !number.equals("")) {
                incomingNumber = number;
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            isOffHook = true;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            boolean missed = isRinging && !isOffHook;
            isRinging = false;
            isOffHook = false;
            if (missed) {
                onMissedCall(context, incomingNumber == null ? "UNKNOWN" : incomingNumber, ringStart);
            }
        }
    }

    private static void onMissedCall(Context context, String number, long time) {
        if (PreferenceHelper.getLong(context, PreferenceHelper.getMode(context, number),
                "ch_disable_mc", 0) == 1) {
            return;
        }
        String missedCalls = MissedCallUtils.getPreference(context, "missed_calls", "");
        String record = time + ";;" + number;
        MissedCallUtils.savePreference(context, "missed_calls",
                missedCalls == null || missedCalls.equals("") ? record : missedCalls + "##" + record);
        mIsMakeAlarmSound = true;
        if (onNewCallListener != null) {
            onNewCallListener.update();
        } else {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Told by CallReceiver of a new missed call while the dialog is open.
     */
    public interface OnNewCallListener {
        void update();
    }
}
