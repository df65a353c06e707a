/*
 * On a new-call notice, re-parses the "missed_calls" preference into DialogActivity and rebuilds
 * its list. It then returns the pager to the page that was showing; errors are swallowed.
 */
package com.drarinor.missedcallalarm;

final class MissedCallListener implements CallReceiver.OnNewCallListener {
	private DialogActivity activity;
	
	MissedCallListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void update() {
		try {
			String missedCalls = MissedCallUtils.getPreference(activity, "missed_calls", "");
			activity.parseCallHistory(missedCalls);

			activity.refreshCallList();
			
			activity.pager.setCurrentItem(activity.currentPage);
		} catch (Exception e) {
			
		}
	}
}
