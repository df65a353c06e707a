/*
 * Gets an OAuth2 token for a Google account on the device and uses it to send a plain-text email
 * over SMTP. The five-argument constructor finds the account, discards its cached token and
 * requests a new one through SendTokenCallback, which starts SendMailThread to call sendMail. The
 * three-argument constructor only requests a token, through AuthTokenCallback, to confirm an
 * account. The package-private fields are the state those helper classes read back from this
 * owner.
 */
package com.drarinor.missedcallalarm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;
import com.sun.mail.smtp.SMTPTransport;
import com.sun.mail.util.BASE64EncoderStream;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

public final class GmailSender {
	Activity activity;
	private AccountManager accountManager;
	String subject;
	String body;
	String recipient;
	/**
	 * Stays null when no account matches; in that case no token is requested and the user is not
	 * told.
	 */
	Account account = null;
	TextView emailView;
	
	public GmailSender(Activity act, String email, String subject, String body, String recipient){
        try{
        	this.activity = act;
        	this.subject = subject;
        	this.body = body;
        	this.recipient = recipient;
        	accountManager = AccountManager.get(activity);
        	Account[] accounts = accountManager.getAccounts();
    		// There is no break, so when several accounts match, the last one in the array is
    		// used.
    		for (Account a : accounts) {
    			if ((a.name.equals(email)) && (a.type.equals("com.google"))) {
    				account = a;
    			}
    		}
    		if (account != null) {
    			// invalidate previous token.
    			String previousToken = (((accountManager.getAuthToken(account, "oauth2:" + "https://mail.google.com/", null, activity, null, null)).getResult()).getString("authtoken"));
    			accountManager.invalidateAuthToken("com.google", previousToken);
    			accountManager.getAuthToken(account, "oauth2:" + "https://mail.google.com/", null, activity, new SendTokenCallback(this), null);
    		}
    	}catch (Exception e) {
    		// A failure in the lookup or in token handling is logged and reported through the
    		// generic error toast, which is posted with runOnUiThread.
    		Log.e("OAuth2Authenticator", e.getMessage());
    		act.runOnUiThread(new ShowErrorToast(this, act));
    	}
	}
	/**
	 * Confirms an account instead of sending: no subject, body or recipient is set, and
	 * AuthTokenCallback handles the result.
	 */
	public GmailSender(Activity act, String email, TextView emailView){
        try{
        	this.activity = act;
        	this.emailView = emailView;
        	accountManager = AccountManager.get(activity);
        	Account[] accounts = accountManager.getAccounts();
    		for (Account a : accounts) {
    			if ((a.name.equals(email)) && (a.type.equals("com.google"))) {
    				account = a;
    				// Stops at the first match, unlike the sending constructor.
    				break;
    			}
    		}
    		if (account != null) {
    			accountManager.getAuthToken(account, "oauth2:" + "https://mail.google.com/", null, activity, new AuthTokenCallback(this), null);
    		}
    	}catch (Exception e) {
    		Log.e("OAuth2Authenticator", e.getMessage());
    		Toast.makeText(act, act.getText(R.string.error_unknown), Toast.LENGTH_LONG).show();
    	}
	}

    /**
     * Synchronized on this sender, so concurrent calls run one at a time. Connects on port 587
     * with STARTTLS required and SASL turned off, then authenticates by issuing a Base64-encoded
     * command directly.
     */
    public final synchronized void sendMail(String subject, String body, String user, String password, String recipients) throws Exception{
    	byte[] authorization = BASE64EncoderStream.encode(String.format("", user, password).getBytes());
    	String auth = new String(authorization);
    	Properties props = new Properties();
    	props.put("mail.smtp.starttls.enable","true");
    	props.put("mail.smtp.starttls.required","true");
    	props.put("mail.smtp.sasl.enable","false");
    	Session session = Session.getInstance(props);
    	session.setDebug(false);
    	
    	final SMTPTransport transport = new SMTPTransport(session,null);
    	transport.connect("", 587, user, null);
    	boolean error = false;
    	try{
    		// issueCommand throws unless the server replies with code 235. That failure shows the
    		// authentication toast and skips sending, and the method then returns normally.
    		transport.issueCommand("" + auth, 235);
    	}catch (Exception e){
    		activity.runOnUiThread(new ShowAuthFailToast(this));
    		error = true;
    	}
    	if (error == false){
    		final MimeMessage msg = new MimeMessage(session);
    		final DataHandler handler = new DataHandler(new ByteArrayDataSource(body.getBytes(), "text/plain"));
        	msg.setSender(new InternetAddress(user));
        	msg.setSubject(subject);
        	msg.setDataHandler(handler);
        	if (recipients.indexOf(',') > 0){
        		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        	}else {
        		msg.setRecipient(Message.RecipientType.TO, new InternetAddress(recipients));
        	}
        	transport.sendMessage(msg, msg.getAllRecipients());
    	}
    }

}
