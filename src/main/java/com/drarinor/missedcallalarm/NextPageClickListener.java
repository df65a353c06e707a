/*
 * Moves the pager one page forward from currentPage and swallows any exception.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	private DialogActivity activity;
	
	NextPageClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			// ViewPager clamps an index past the last page.
			activity.pager.setCurrentItem(activity.currentPage + 1);
		} catch (Exception e) {
			
		}
	}

}
