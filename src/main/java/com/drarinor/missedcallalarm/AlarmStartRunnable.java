/*
 * Wraps a Context so that AlarmControl.startAlarm can be posted or scheduled as a Runnable.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;

final class AlarmStartRunnable implements Runnable {
	private Context context;
	
	AlarmStartRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		AlarmControl.startAlarm(context);
	}

}
