/*
 * Reacts to call-state changes for AlarmService. When the phone goes idle, it starts the alarm if
 * it is not already started and opens DialogActivity. Any non-idle state that differs from
 * service.callState pauses the alarm for the call.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
	private AlarmService service;
	
	CallStateListener(AlarmService service) {
        super();
        this.service = service;
    }
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		// A repeat of the stored non-idle state falls into this branch and does nothing.
		if (state == TelephonyManager.CALL_STATE_IDLE || state == service.callState) {
			if (state == TelephonyManager.CALL_STATE_IDLE)  {
				if (!AlarmControl.mIsAlarmStarted) {
					AlarmService.startAlarm(service);
				}
				Intent i = new Intent(service, DialogActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(i);
			}
		} else {
			AlarmService.pauseForCall(service);
		}
	}
}
