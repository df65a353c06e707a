/*
 * Handles the Snooze button. It silences the notification, cancels the timers, takes the number of
 * the call group on the current page and shows a PopupSnooze for it.
 */
package com.drarinor.missedcallalarm;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

final class SnoozeClickListener implements View.OnClickListener {
	private DialogActivity activity;
	private LinearLayout layout;
	
	SnoozeClickListener(DialogActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		try {
			MissedCallUtils.dismissNotification(activity);
			activity.cancelStartDelayTimer();
			activity.cancelEmailTimers();
			String number = null;
			
			// If the current page lookup throws, the first group's number is used instead. If that
			// also throws, the outer catch logs the error and no popup opens.
			try {
				CallRecord callRecord = activity.callGroups.get(activity.currentPage);
				number = callRecord.number;
			} catch (Exception e) {
				number = activity.callGroups.get(0).number;
			}
			
			(new PopupSnooze(activity, number)).show(layout, activity.rootView);
			
		} catch (Exception e) {
			Log.e("dialogActivity", "Snooze btn - error: " + e.getMessage());
		}
	}
}
