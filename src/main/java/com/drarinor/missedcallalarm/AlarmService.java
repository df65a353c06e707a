package com.drarinor.missedcallalarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Runs while the alarm sounds, so that another call pauses the alarm and its end resumes it.
 */
public class AlarmService extends Service {
    /**
     * The call state of the call that paused the alarm, or CALL_STATE_IDLE.
     */
    int callState = TelephonyManager.CALL_STATE_IDLE;
    private CallStateListener callStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        AlarmControl.stopAlarm(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void playAlarm(Context context) {
        context.startService(new Intent(context, AlarmService.class));
        AlarmControl.startAlarm(context);
    }

    /**
     * Restarts the alarm with the settings of the new ringer mode.
     */
    public static void playAlarmLooping(Context context, boolean increaseVolume) {
        playAlarm(context);
    }

    static void startAlarm(AlarmService service) {
        service.callState = TelephonyManager.CALL_STATE_IDLE;
        AlarmControl.startAlarm(service);
    }

    static void pauseForCall(AlarmService service) {
        service.callState = ((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .getCallState();
        AlarmControl.stopAlarm(service);
    }

    public static void stopAlarm(Context context) {
        AlarmControl.stopAlarm(context);
        context.stopService(new Intent(context, AlarmService.class));
    }
}
