/*
 * Turns a click into a call to MainActivity.showAlarmTypeDialog, handing it the option array, the
 * activity's current alarmType, the key name "alarm_type_option" and the label view to refresh.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

final class AlarmTypeClickListener implements View.OnClickListener {
	private MainActivity activity;
	private TextView textView;
	  
	AlarmTypeClickListener(MainActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}
	
	public final void onClick(View view) {
		activity.showAlarmTypeDialog(R.array.alarm_type_option, activity.alarmType, "alarm_type_option", textView);
	}    
}
