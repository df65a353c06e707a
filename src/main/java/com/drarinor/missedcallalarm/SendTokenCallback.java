/*
 * Receives the fresh token that GmailSender's sending constructor requests. A non-empty token
 * starts a SendMailThread that sends the mail. A null or empty token shows the
 * authentication-failure toast, and an exception is logged and shown as the send-failure toast.
 */
package com.drarinor.missedcallalarm;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

final class SendTokenCallback implements AccountManagerCallback<Bundle> {
	final GmailSender owner;
	SendTokenCallback(GmailSender gmailSender) {
		owner = gmailSender;
	}
	public final void run(AccountManagerFuture<Bundle> future) {
		try {
			Bundle b = future.getResult();
			String s = b.getString("authtoken");
			if ((s!=null) && (!s.equals(""))) {
				// The token travels to the thread as the password argument of sendMail.
				new SendMailThread(this, s).start();
			}else {
				Toast.makeText(owner.activity, owner.activity.getText(R.string.error_authentication_fail), Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			android.util.Log.e("OAuth2Authenticator", "OnTokenAcquired2 error:" + e.getMessage());
			Toast.makeText(owner.activity, owner.activity.getText(R.string.email_message_send_fail), Toast.LENGTH_LONG).show();
		}
	}
}
