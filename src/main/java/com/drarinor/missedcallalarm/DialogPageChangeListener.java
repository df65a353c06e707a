/*
 * Keeps DialogActivity in step with its pager. On each page selection it records currentPage,
 * shows or hides the left and right arrows, and rewrites that page's time-ago label from the first
 * timestamp of the page's call group. The scroll callbacks do nothing.
 */
package com.drarinor.missedcallalarm;

import android.support.v4.view.ViewPager;
import android.view.View;

final class DialogPageChangeListener implements ViewPager.OnPageChangeListener {
	private DialogActivity activity;
	
	DialogPageChangeListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		try {
			activity.currentPage = position;
			
			// With 3 groups, page 0 hides the left arrow, page 2 hides the right arrow, and page 1
			// shows both.
			if (activity.callGroups != null) {
				if (position == 0) {
					activity.arrowLeft.setVisibility(View.GONE);
					activity.ll_arrow_left.setEnabled(false);
				} else {
					activity.arrowLeft.setVisibility(View.VISIBLE);
					activity.ll_arrow_left.setEnabled(true);
				}
				
				if (position < activity.callGroups.size() - 1) {
					activity.arrowRight.setVisibility(View.VISIBLE);
					activity.ll_arrow_right.setEnabled(true);
				} else {
					activity.arrowRight.setVisibility(View.GONE);
					activity.ll_arrow_right.setEnabled(false);
				}
			}
			
			// If callGroups is null, get throws into the empty catch and no label is set.
			CallRecord callRecord = activity.callGroups.get(position);
			if (callRecord.timestamps.size() > 0) {
				Long timestamp = callRecord.timestamps.get(0);
				activity.pageTextViews[position].setText(
						MissedCallUtils.formatTimeAgo(timestamp, activity));
			}
		} catch (Exception e) {

		}
	}
}
