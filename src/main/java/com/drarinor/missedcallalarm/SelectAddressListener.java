/*
 * Applies an address the user picked from the list: it is shown in receiverView and saved under
 * send_email_address, the same key the typed-address path uses, and then the dialog closes.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

final class SelectAddressListener implements View.OnClickListener {
    private SendEmailActivity activity;
    private String address;
    private Dialog dialog;
    SelectAddressListener(SendEmailActivity act, String contactAddress, Dialog addressDialog){
        activity = act;
        address = contactAddress;
        dialog = addressDialog;
    }

    public final void onClick(View v) {
		activity.receiverView.setText(address);
		MissedCallUtils.savePreference(activity, "send_email_address", address);
        dialog.dismiss();
	}
}
