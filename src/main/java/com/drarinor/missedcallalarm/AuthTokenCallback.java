/*
 * Handles the result of the account-confirmation token request that GmailSender's three-argument
 * constructor starts. A usable token means the chosen account works, so its name is stored and
 * shown; a missing token or any exception shows the authentication-failure toast instead.
 */
package com.drarinor.missedcallalarm;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

final class AuthTokenCallback implements AccountManagerCallback<Bundle> {
	private GmailSender owner;
	AuthTokenCallback(GmailSender gmailSender) {
		owner = gmailSender;
	}
	public final void run(AccountManagerFuture<Bundle> future) {
		try {
			Bundle b = future.getResult();
			String s = b.getString("authtoken");
			// A null or empty token counts as failure. On success the account name is saved under
			// email_address_sender and written into the owner's emailView.
			if ((s!=null) && (!s.equals(""))) {
				MissedCallUtils.savePreference(owner.activity, "email_address_sender", owner.account.name);
				owner.emailView.setText(owner.account.name);
			}else {
				Toast.makeText(owner.activity, owner.activity.getText(R.string.error_authentication_fail), Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			Toast.makeText(owner.activity, owner.activity.getText(R.string.error_authentication_fail), Toast.LENGTH_LONG).show();
		}
	}
}
