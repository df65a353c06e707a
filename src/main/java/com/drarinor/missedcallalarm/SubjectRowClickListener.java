/*
 * Opens the subject dialog through SendEmailActivity.showSubjectDialog when its row view is
 * clicked.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class SubjectRowClickListener implements View.OnClickListener {
	private SendEmailActivity activity;
	
	SubjectRowClickListener(SendEmailActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		SendEmailActivity.showSubjectDialog(activity);
	}

}
