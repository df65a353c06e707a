/*
 * Shows the send-failure toast on the UI thread, reaching the activity through the thread's
 * callback owner. SendMailThread posts it when sendMail throws.
 */
package com.drarinor.missedcallalarm;

import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

final class ShowSendFailToast implements Runnable {
	private SendMailThread sendThread;
	ShowSendFailToast(SendMailThread sendThread) {
		this.sendThread = sendThread;
	}
	public final void run() {
		Toast.makeText(sendThread.callback.owner.activity, sendThread.callback.owner.activity.getText(R.string.email_message_send_fail), Toast.LENGTH_LONG).show();
	}
}
