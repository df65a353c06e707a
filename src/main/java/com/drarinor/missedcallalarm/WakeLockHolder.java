/*
 * Holds one process-wide wake lock in a static field: acquireWakeLock creates and acquires it,
 * without a timeout, only when none is held, and releaseWakeLock releases and clears it so that a
 * later acquire makes a fresh lock.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHolder {
	private static PowerManager.WakeLock wakeLock;

	public static void acquireWakeLock(Context context){
		if (wakeLock != null) return;
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP |
				PowerManager.ON_AFTER_RELEASE,
				"my_wake_lock");
		
		wakeLock.acquire();
    }
	
	public static void releaseWakeLock(){
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
