package com.drarinor.missedcallalarm;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

// When an error happens in alarm, stops the entire alarm
final class KlaxonErrorListener implements MediaPlayer.OnErrorListener {
	private Context context;
	KlaxonErrorListener(Context ctx){
		context = ctx;
	}
	
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("AlarmKlaxon", "Error occurred while playing audio. Stopping AlarmKlaxon.");
		AlarmControl.stopAlarm(context);
		return true;
	}
}
