/*
 * Handles a tap on one account in the selection dialog by looking up its name, creating a
 * GmailSender for it with the activity's senderView, and closing the dialog.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

import java.util.List;

final class SenderAccountSelectListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private List<String> list;
	private Dialog dialog;
	
	SenderAccountSelectListener(SendEmailActivity activity, List<String> list, Dialog dialog) {
		this.activity = activity;
		this.list = list;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		// The clicked view's id is used as the index into list, so an id outside the list throws.
		int i = v.getId();
		String account = list.get(i);
		new GmailSender(activity, account, activity.senderView);
		dialog.dismiss();
	}

}
