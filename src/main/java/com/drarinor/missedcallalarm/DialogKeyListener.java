/*
 * Lets the volume, mute and camera keys silence an active missed-call notification in
 * DialogActivity and cancel its start-delay and email timers.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
	private DialogActivity activity;
	
	DialogKeyListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCodeArg,
			KeyEvent event) {
		// The key code is read from the event, not from the keyCodeArg parameter.
		int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
        	case KeyEvent.KEYCODE_CAMERA:
        	case KeyEvent.KEYCODE_VOLUME_MUTE:
        		// While the notification shows, these keys act only on release, but they return
        		// true for both press and release so the dialog consumes them. Otherwise they pass
        		// through unhandled.
        		if (MissedCallUtils.isShowNotification) {
	        		if (event.getAction() == KeyEvent.ACTION_UP) {
	        			MissedCallUtils.dismissNotification(activity);
	        			activity.cancelStartDelayTimer();
	        			activity.cancelEmailTimers();
	        		}
	        		return true;
        		} else {
        			return false;
        		}
            default: {
                return false;
            }
        }
	}

}
