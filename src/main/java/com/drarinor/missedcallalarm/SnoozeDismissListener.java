/*
 * Runs when the snooze popup closes: clears its shown flag first, then dismisses the arrow popup,
 * ignoring any exception.
 */
package com.drarinor.missedcallalarm;

import android.widget.PopupWindow;

final class SnoozeDismissListener implements PopupWindow.OnDismissListener {
	private PopupSnooze popup;
	
	SnoozeDismissListener(PopupSnooze popup){
		this.popup = popup;
	}

	public final void onDismiss() {
		popup.shown = false;
		try{
			popup.arrowPopup.dismiss();
		}catch (Exception e) {
		}
	}
}
