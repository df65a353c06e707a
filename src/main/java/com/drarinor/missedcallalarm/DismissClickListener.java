/*
 * Handles the Dismiss button. It clears the stored missed calls, silences the notification,
 * cancels the timers and snooze, counts the dismissal toward a rating prompt and finishes the
 * activity.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private DialogActivity activity;
	
	DismissClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			MissedCallUtils.savePreference(activity, "missed_calls", "");
			
			MissedCallUtils.dismissNotification(activity);
			activity.cancelStartDelayTimer();
			activity.cancelEmailTimers();
			MissedCallUtils.cancelSnooze(activity);
			
			long rate_counter = MissedCallUtils.getPreferenceLong(activity, "rate_counter", 0L);
			// -1 means the rating prompt was already shown. Otherwise the fourth dismissal
			// (counter 3 becomes 4) opens RateActivity once and stores -1.
			if (rate_counter != -1) {
				rate_counter++;
				if (rate_counter > 3) {
					MissedCallUtils.savePreferenceLong(activity, "rate_counter", -1L);
					
					Intent intent = new Intent(activity, RateActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} else {
					MissedCallUtils.savePreferenceLong(activity, "rate_counter", rate_counter);
				}
			}
			activity.finish();
		} catch (Exception e) {
			
		}
	}
}
