/*
 * On each timer tick, posts a PageRefreshRunnable to the UI thread, because the Timer thread must
 * not touch views.
 */
package com.drarinor.missedcallalarm;

import java.util.TimerTask;

public final class PageRefreshTimerTask extends TimerTask {
	final DialogActivity activity;

	public PageRefreshTimerTask(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
			activity.runOnUiThread(
					new PageRefreshRunnable(this));
	}
}
