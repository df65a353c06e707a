/*
 * Applies the text typed into the message dialog by showing it in the activity's messageView and
 * saving it as the send_email_message preference, then closes the dialog.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.drarinor.missedcallalarmfree.R;

final class MessageInputListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private EditText text;
	private Dialog dialog;
	
	MessageInputListener(SendEmailActivity activity, EditText text, Dialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		try {
			String value = text.getText().toString().trim();
			// A blank entry such as "   ", trimmed to "", puts the default message label back and
			// saves null for the preference.
			if ( (value == null) || (value.equals(""))) {
				activity.messageView.setText(activity.getResources().getText(R.string.send_email_message_content));
				MissedCallUtils.savePreference(activity, "send_email_message", null);
			} else {
				activity.messageView.setText(value);
				MissedCallUtils.savePreference(activity, "send_email_message", value);
			}
			// Dismiss runs only if the steps above succeed; an exception skips it and leaves the
			// dialog open.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
