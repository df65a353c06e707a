/*
 * Stores each ringer-mode broadcast's mode in DialogActivity.mRingerMode, or -1 if the extra is
 * missing. While the notification shows, it starts the looping alarm sound again; errors are
 * logged.
 */
package com.drarinor.missedcallalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

final class RingerModeReceiver extends BroadcastReceiver {
	private DialogActivity activity;
	
	RingerModeReceiver(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			DialogActivity.mRingerMode = intent
					.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
			if (MissedCallUtils.isShowNotification) {
				MissedCallUtils.playAlarmSoundLooping(activity, true);
			}
		} catch (Exception e) {
			Log.e("RingerChangeReceiver", "onReceive error:" + e.getMessage());
		}
	}
}
