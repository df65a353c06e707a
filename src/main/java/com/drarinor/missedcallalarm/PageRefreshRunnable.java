/*
 * Rewrites the current page's time-ago label on the UI thread from the first timestamp of its call
 * group. A missing group or label view is caught, and the text stays as it was.
 */
package com.drarinor.missedcallalarm;

final class PageRefreshRunnable implements Runnable {
	private PageRefreshTimerTask task;
	
	PageRefreshRunnable(PageRefreshTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			CallRecord callRecord = task.activity.callGroups.get(task.activity.currentPage);
			if (callRecord.timestamps.size() > 0) {
				Long timestamp = callRecord.timestamps.get(0);
				task.activity.pageTextViews[task.activity.currentPage].setText(
						MissedCallUtils.formatTimeAgo(timestamp, task.activity));
			}
		} catch (Exception e) {

		}
	}
}
