package com.drarinor.missedcallalarm;

import android.view.MotionEvent;
import android.view.View;

// Used to detect away touches and dismiss MissedCallTimes popup on such events.
final class PopupShowTimesTouchListener implements View.OnTouchListener {
	private PopupShowTimes popup;
	
	PopupShowTimesTouchListener(PopupShowTimes popup){
		this.popup = popup;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
