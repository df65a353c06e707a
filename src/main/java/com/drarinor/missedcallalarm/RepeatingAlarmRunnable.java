/*
 * Replays the alarm every 5 seconds, starting at volume 0.01 and rising 0.1 per round, and sets
 * playedOnce on each play. It stops when the volume reaches 1 or AlarmControl.running turns false,
 * and then clears its handler and context.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

final class RepeatingAlarmRunnable implements Runnable {

    private Context context;
    private int streamType;
    private float volume;
    private Uri ringtoneUri;
    private Handler handler;
    private boolean vibrate;
    private boolean looping;

    RepeatingAlarmRunnable(Context context, int streamType, Uri ringtoneUri, boolean vibrate, boolean looping, Handler handler) {
        this.context = context;
        this.streamType = streamType;
        this.vibrate = vibrate;
        this.looping = looping;
        this.volume = 0.01f;
        this.ringtoneUri = ringtoneUri;
        this.handler = handler;
        
        AlarmControl.playedOnce = false;
        // Running is reset here, so it must be set true before the first run or nothing plays.
        AlarmControl.setRunning(false);
    }

    @Override
    public void run() {
    	// Starting from 0.01, this gives ten plays (0.01, 0.11 up to 0.91); the next value, 1.01,
    	// ends the loop.
    	if (volume < 1f && AlarmControl.running) {
	
	        AlarmControl.playAlarm(context, streamType, volume, ringtoneUri, vibrate, looping);
	        AlarmControl.playedOnce = true;
	
	        handler.postDelayed(this, 5000);
	        
	        volume += 0.1f;
    	} else {
    		this.handler = null;
    		this.context = null;
    	}
        
    }
    
    
}
