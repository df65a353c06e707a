/*
 * Saves the address the user typed in the email dialog. A non-empty address is shown in
 * receiverView and persisted under send_email_address. An empty entry restores the placeholder
 * text and stores null under the same key, which clears the saved address.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.drarinor.missedcallalarmfree.R;

final class SaveEmailAddressListener implements View.OnClickListener {
    private SendEmailActivity activity;
    private EditText input;
    private Dialog dialog;
    SaveEmailAddressListener(SendEmailActivity act, EditText enteredText, Dialog addressDialog){
        activity = act;
        input = enteredText;
        dialog = addressDialog;
    }

    public final void onClick(View v) {
		try {
			String address = input.getText().toString().trim();
			if ((address!=null) && (!address.equals(""))){
				activity.receiverView.setText(address);
				MissedCallUtils.savePreference(activity, "send_email_address", address);
			}else {
				activity.receiverView.setText(activity.getResources().getText(R.string.send_email_address_content));
				MissedCallUtils.savePreference(activity, "send_email_address", null);
			}
	        // Reached only when nothing above throws. Any exception is swallowed and leaves the
	        // dialog open.
	        dialog.dismiss();
		}catch(Exception e) {
		}
	}
}
