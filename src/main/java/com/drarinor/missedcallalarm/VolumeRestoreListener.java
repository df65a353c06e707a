/*
 * When playback completes, restores the alarm stream to AlarmControl.savedVolume and clears
 * running. It then sets savedVolume to -1 so the restore happens only once.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

final class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {
	private Context context;
	
	VolumeRestoreListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// A negative savedVolume means no volume is saved. The reset to -1 still runs if restoring
		// throws.
		if (AlarmControl.savedVolume >= 0) {
			try {
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// Flags 0 makes the change without showing the system volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM, AlarmControl.savedVolume, 0);
				AlarmControl.setRunning(false);
			} catch (Exception e) {
				
			}
			AlarmControl.setSavedVolume(-1);
		}
	}

}
