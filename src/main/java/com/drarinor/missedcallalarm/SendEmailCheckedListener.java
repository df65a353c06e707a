package com.drarinor.missedcallalarm;

import android.widget.CompoundButton;

final class SendEmailCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private MainActivity activity;

    SendEmailCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Check if full or free version
        if (MainActivity.isFreeVersion) {
            // Free builds force the switch back off and show the rate dialog instead.
            activity.sendEmailSwitch.setChecked(false);
            MissedCallUtils.showRateDialog(activity);
            return;
        }

        if (isChecked) {
            // enableSendEmail runs only when requestAccountsPermission returns false. A true result turns
            // the switch back off.
            if (!activity.requestAccountsPermission()) {
                activity.enableSendEmail();
            } else {
                activity.sendEmailSwitch.setChecked(false);
            }
        } else {
            // Save send email preference
            MissedCallUtils.savePreferenceLong(activity, "enable_send_email", 0);
        }
    }
}
