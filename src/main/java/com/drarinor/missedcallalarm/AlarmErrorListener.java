/*
 * Logs a MediaPlayer playback error and stops the alarm through AlarmControl, using the Context
 * given at construction.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

final class AlarmErrorListener implements MediaPlayer.OnErrorListener {
	private Context context;
	
	AlarmErrorListener(Context context) {
		this.context = context;
	}
	
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("AlarmKlaxon", "Error occurred while playing audio. Stopping AlarmKlaxon.");
		AlarmControl.stopAlarm(context);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}

}
