/*
 * Handles the alarm sound choice dialog: entry 0 saves "alarm_sound_option" and shows the default
 * ringtone title, while any other entry launches the system ringtone picker for a result with
 * request code 1.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;

import com.drarinor.missedcallalarmfree.R;

final class RingtonePickerListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	  
	RingtonePickerListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			
			// If alarmSoundDescription is null, nothing happens beyond closing the dialog.
			if (activity.alarmSoundDescription != null) {
				if (which == 0) {
					MissedCallUtils.savePreferenceLong(activity, "alarm_sound_option", which);
					activity.showDefaultRingtoneTitle();
				} else {
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					
					// alarmType 0 lists ringtone and alarm sounds together by OR-ing the two type
					// flags; every other value lists notification sounds, and each case gets its
					// own picker title.
					if (activity.alarmType == 0) {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getText(R.string.pick_sound_alarm_title));
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE|RingtoneManager.TYPE_ALARM);
					} else {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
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
