/*
 * Timer task that sends a missed-call notice by email. It reads sender and recipient addresses
 * from preferences and does nothing unless both are non-empty. Subject and body templates come
 * from preferences, falling back to string resources, and have their [NAME], [PHONE] and [TIME]
 * tags filled for the given caller before GmailSender is constructed with the result. Other
 * failures end in a failure toast on the UI thread and a log entry.
 */
package com.drarinor.missedcallalarm;

import android.provider.Settings;
import android.util.Log;

import com.drarinor.missedcallalarmfree.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimerTask;

public final class SendEmailTask extends TimerTask {

    final DialogActivity activity;
    private String phone;
    private long time;

    public SendEmailTask(DialogActivity activity, String phone, long time) {
        this.activity = activity;
        this.phone = phone;
        this.time = time;
    }

    @Override
    public final void run() {
        try {

            // Get sender account
            String senderEmail = MissedCallUtils.getPreference(activity, "email_address_sender", "");

            // Get recipient account
            String recipientEmail = MissedCallUtils.getPreference(activity, "send_email_address", "");

            // An empty or missing sender or recipient skips sending silently, with no toast.
            if (senderEmail != null && !senderEmail.equals("")) {
                if (recipientEmail != null && !recipientEmail.equals("")) {
                    // Get email subject line
                    String emailSubject = MissedCallUtils.getPreference(activity, "send_email_subject", (String) activity.getResources().getText(R.string.send_email_subject_content));

                    // Get email message body
                    String emailMessage = MissedCallUtils.getPreference(activity, "send_email_message", (String) activity.getResources().getText(R.string.send_email_message_content));

                    // Replace [NAME], [PHONE] and [TIME] tags in the email
                    try {
                        // Get the caller details
                        String callerPhone = phone;
                        // The name is looked up by the caller's number; an empty result counts as
                        // no name.
                        String callerName = activity.lookupContactName(phone);

                        // Check name
                        if (callerName != null && !callerName.equals("")) {
                            emailSubject = DialogActivity.replaceIgnoreCase("[NAME]", callerName, emailSubject);
                            emailMessage = DialogActivity.replaceIgnoreCase("[NAME]", callerName, emailMessage);
                        } else {
                            // Without a name, [NAME] falls back to the number, unless the template
                            // also holds [PHONE], in which case [NAME] is blanked so the number
                            // does not show twice: "Call from [NAME]" becomes "Call from 5551234",
                            // while "[NAME] [PHONE]" becomes " 5551234".
                            if (emailSubject.contains("[PHONE]"))
                                emailSubject = DialogActivity.replaceIgnoreCase("[NAME]", "", emailSubject);
                            else
                                emailSubject = DialogActivity.replaceIgnoreCase("[NAME]", callerPhone, emailSubject);

                            if (emailMessage.contains("[PHONE]"))
                                emailMessage = DialogActivity.replaceIgnoreCase("[NAME]", "", emailMessage);
                            else
                                emailMessage = DialogActivity.replaceIgnoreCase("[NAME]", callerPhone, emailMessage);
                        }

                        // Replace phone
                        emailSubject = DialogActivity.replaceIgnoreCase("[PHONE]", callerPhone, emailSubject);
                        emailMessage = DialogActivity.replaceIgnoreCase("[PHONE]", callerPhone, emailMessage);

                        // Format time
                        boolean is24HourFormat = false;
                        try {
                            // The system 12/24 hour setting picks the pattern; only the value "24"
                            // selects 24-hour time, and a failed read keeps 12-hour time.
                            is24HourFormat = "24".equals(Settings.System.getString(activity.getContentResolver(), Settings.System.TIME_12_24));
                        } catch (Exception ex) {

                        }

                        SimpleDateFormat simpleDateFormat;
                        if (is24HourFormat) {
                            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                        } else {
                            simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.US);
                        }
                        // A call at 14:05 gives "14:05" in 24-hour mode and "2:05 PM" otherwise,
                        // always with US formatting.
                        String formattedTime = simpleDateFormat.format(time);

                        emailSubject = DialogActivity.replaceIgnoreCase("[TIME]", formattedTime, emailSubject);
                        emailMessage = DialogActivity.replaceIgnoreCase("[TIME]", formattedTime, emailMessage);
                    } catch (Exception ex) {

                    }

                    // An exception while filling tags leaves the remaining tags as they are, and
                    // the email is still handed to GmailSender.
                    new GmailSender(activity, senderEmail, emailSubject, emailMessage, recipientEmail);
                }
            }
        } catch (Exception ex) {
            // Toasts must be shown on the UI thread, so the failure message is posted there from
            // this timer thread.
            activity.runOnUiThread(new SendEmailFailToast(this));
            Log.e("sendEmailTimer", "email error:" + ex.getMessage());
        }
    }
}
