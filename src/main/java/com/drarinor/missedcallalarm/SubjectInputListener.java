/*
 * Applies the text typed into the subject dialog by showing it in the activity's subjectView and
 * saving it as the send_email_subject preference, then closes the dialog.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.drarinor.missedcallalarmfree.R;

final class SubjectInputListener implements View.OnClickListener {
	private SendEmailActivity activity;
	private EditText text;
	private Dialog dialog;
	
	SubjectInputListener(SendEmailActivity activity, EditText text, Dialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		try {
			String subject = text.getText().toString().trim();
			// A blank entry such as "  ", trimmed to "", restores the default subject label and
			// saves null for the preference.
			if ( (subject == null) || (subject.equals(""))) {
				activity.subjectView.setText(activity.getResources().getText(R.string.send_email_subject_content));
				MissedCallUtils.savePreference(activity, "send_email_subject", null);
			} else {
				activity.subjectView.setText(subject);
				MissedCallUtils.savePreference(activity, "send_email_subject", subject);
			}
			// Dismiss runs only if the steps above succeed; an exception leaves the dialog open.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
