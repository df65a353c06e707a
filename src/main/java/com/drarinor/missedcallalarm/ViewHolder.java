/*
 * Caches one contact row's views on the row's tag so WhiteListAdapter can rebind a recycled row
 * without looking up its views again.
 */
package com.drarinor.missedcallalarm;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

final class ViewHolder {
	private WhiteListActivity activity;
	
	ImageView photoView;
	TextView nameView;
	TextView numberView;
	TextView typeView;
	Switch scheduleSwitch;
	LinearLayout rowLayout;
	
	ViewHolder(WhiteListActivity activity) {
		this.activity = activity;
	}
}
