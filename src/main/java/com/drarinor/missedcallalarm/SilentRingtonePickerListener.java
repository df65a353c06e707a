/*
 * Handles the sound choice dialog of MainSilentActivity: entry 0 saves under the activity's
 * soundOptionKey and shows the default sound title, while any other entry opens the system
 * ringtone picker with request code 1.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;

import com.drarinor.missedcallalarmfree.R;

final class SilentRingtonePickerListener implements DialogInterface.OnClickListener {
	private MainSilentActivity activity;
	  
	SilentRingtonePickerListener(MainSilentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			
			// Nothing happens beyond dismissal while soundDescription is null.
			if (activity.soundDescription != null) {
				if (which == 0) {
					MissedCallUtils.savePreferenceLong(activity, activity.soundOptionKey, which);
					activity.showDefaultSoundTitle();
				} else {
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					
					// Here alarmType only chooses the picker title; no EXTRA_RINGTONE_TYPE is set,
					// unlike in RingtonePickerListener.
					if (activity.alarmType == 0) {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getText(R.string.pick_sound_alarm_title));
					} else {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getText(R.string.pick_sound_notification_title));
					}
					
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
					activity.startActivityForResult(intent, 1);
				}
			}
		} catch (Exception e) {}
	}    
}
