/*
 * Any touch on the watched view silences the notification and cancels the start-delay and email
 * timers. Returning false lets the view handle the touch normally.
 */
package com.drarinor.missedcallalarm;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
	private DialogActivity activity;
	
	DialogTouchListener(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View source, MotionEvent event) {
		MissedCallUtils.dismissNotification(activity);
		activity.cancelStartDelayTimer();
		activity.cancelEmailTimers();
		return false;
	}

}
