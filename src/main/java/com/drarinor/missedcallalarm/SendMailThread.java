package com.drarinor.missedcallalarm;

/**
 * Runs the network send off the calling thread. It passes the owner's subject, body and recipient,
 * the account name as user and the token as password to sendMail, and posts a result toast.
 */
final class SendMailThread extends Thread {
	final SendTokenCallback callback;
	private String authToken;
	SendMailThread(SendTokenCallback sendTokenCallback, String s) {
		super();
		callback = sendTokenCallback;
		authToken = s;
	}

	public final void run() {
		try {
			callback.owner.sendMail(callback.owner.subject, callback.owner.body, callback.owner.account.name, authToken, callback.owner.recipient);
			callback.owner.activity.runOnUiThread(new ShowSentToast(this));
		}catch (Exception e) {
			// Any exception from sendMail is reported as the send-failure toast on the UI thread.
			callback.owner.activity.runOnUiThread(new ShowSendFailToast(this));
		}
	}
}
