/*
 * Replays the alarm on a Handler every delay milliseconds. Each round stops and releases the
 * previous MediaPlayer and cancels vibration before playing again. The volume rises by 0.1 per
 * round until it reaches 1, and after that playback repeats at full volume. The loop continues
 * while AlarmControl.running is true; once it is false, the next run drops the handler and context
 * and stops rescheduling.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

/**
 * Alarm class that increases the volume over time.
 */
final class RampUpAlarmRunnable implements Runnable {

    private Context context;
    private int streamType;
    private float volume;
    private Uri ringtoneUri;
    private int delay;
    private Handler handler;
    private boolean vibrate;
    private boolean looping;

    RampUpAlarmRunnable(Context context, float volume, int streamType, Uri ringtoneUri, boolean vibrate, boolean looping, int delay, Handler handler) {
        this.context = context;
        this.streamType = streamType;
        this.vibrate = vibrate;
        this.looping = looping;
        this.volume = volume;
        this.ringtoneUri = ringtoneUri;
        this.delay = delay;
        this.handler = handler;
        
        // The constructor resets the shared playedOnce and running flags. Running must be set true
        // before the first run, or the first run ends the loop.
        AlarmControl.playedOnce = false;
        AlarmControl.setRunning(false);
    }

    @Override
    public void run() {
    	if (AlarmControl.running) {
	        if (AlarmControl.mediaPlayer != null) {
	            AlarmControl.mediaPlayer.stop();
	            ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
	            AlarmControl.mediaPlayer.reset();
	            AlarmControl.mediaPlayer.release();
	            AlarmControl.setMediaPlayer(null);
	        }
            // stop vibrating
            try {
            	Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            	vibrator.cancel();
            } catch (Exception e) { }
	        
	        // Starting from 0.5, the plays go roughly 0.5, 0.6 and on to 0.9 before switching to
	        // full volume; float rounding can add one more step below 1.
	        if (volume < 1f) {
	            AlarmControl.playAlarm(context, streamType, volume, ringtoneUri, vibrate, looping);
	
	            // The next run is posted before the volume is raised, and it uses the raised
	            // value.
	            handler.postDelayed(this, delay);
	            
	            volume += 0.1f;
	        } else {
	            AlarmControl.playAlarm(context, streamType, 1f, ringtoneUri, vibrate, looping);
	            
	            handler.postDelayed(this, delay);
	        }
    	} else {
    		this.handler = null;
    		this.context = null;
    	}        
    }
    
    
}
