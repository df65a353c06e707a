/*
 * Closes both the main and the arrow snooze popups on a touch outside them. It returns true to
 * consume that touch and false for every other event, which lets those events pass on.
 */
package com.drarinor.missedcallalarm;

import android.view.MotionEvent;
import android.view.View;

final class SnoozeTouchListener implements View.OnTouchListener {
	private PopupSnooze popup;
	
	SnoozeTouchListener(PopupSnooze popup){
		this.popup = popup;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			popup.mainPopup.dismiss();
			popup.arrowPopup.dismiss();
			return true;
		}
		return false;
	}
}
