/*
 * Settings screen for the e-mail that is sent: sender account, receiver address, subject, message
 * and send time. Each value lives in preferences through MissedCallUtils under its own key.
 * onCreate shows each stored value, or a placeholder resource when it is missing, and attaches a
 * separate click listener object to each row. The static dialog builders each prefill an editor
 * from the same preferences and hand the widgets and the dialog to OK and cancel listener objects.
 * The reset menu action writes defaults back and refreshes all five rows directly.
 */
package com.drarinor.missedcallalarm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

import java.util.ArrayList;
import java.util.List;

public class SendEmailActivity extends AppCompatActivity {
    /**
     * Package-private so the static dialog builders can read subjectView and messageView as a
     * fallback prefill.
     */
    TextView senderView;
    TextView receiverView;
    TextView subjectView;
    TextView messageView;
    TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_email);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; when it is present, its navigation icon closes
        // the screen through CloseEmailListener.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new CloseEmailListener(this));
        }

        senderView = (TextView) findViewById(R.id.tv_email_address);
        receiverView = (TextView) findViewById(R.id.tv_email_address_receiver);
        subjectView = (TextView) findViewById(R.id.tv_email_subject);
        messageView = (TextView) findViewById(R.id.tv_email_message);
        timeView = (TextView) findViewById(R.id.tv_email_time);

        // sender address
        String senderStr = MissedCallUtils.getPreference(this, "email_address_sender", "");
        // A null or empty sender means no account has been chosen, so the prompt text is shown
        // instead.
        if (senderStr == null || senderStr.equals("")) {
            senderView.setText(getResources().getText(R.string.send_email_sender_account_content));
        } else {
            senderView.setText(senderStr);
        }
        senderView.setOnClickListener(new SenderRowClickListener(this));

        // receiver address
        String receiverStr = MissedCallUtils.getPreference(this, "send_email_address", "");
        // Same placeholder rule as the sender row: no stored receiver shows the prompt text.
        if (receiverStr == null || receiverStr.equals("")) {
            receiverView.setText(getResources().getText(R.string.send_email_address_content));
        } else {
            receiverView.setText(receiverStr);
        }
        receiverView.setOnClickListener(new ReceiverRowClickListener(this));

        // subject
        String subjectStr = MissedCallUtils.getPreference(this, "send_email_subject", (String) getResources().getText(R.string.send_email_subject_content));
        if (subjectStr == null || subjectStr.equals("")) {
            subjectView.setText(getResources().getText(R.string.send_email_subject_content));
        } else {
            subjectView.setText(subjectStr);
        }
        subjectView.setOnClickListener(new SubjectRowClickListener(this));

        // message
        String messageStr = MissedCallUtils.getPreference(this, "send_email_message", (String) getResources().getText(R.string.send_email_message_content));
        if (messageStr == null || messageStr.equals("")) {
            messageView.setText(getResources().getText(R.string.send_email_message_content));
        } else {
            messageView.setText(messageStr);
        }
        messageView.setOnClickListener(new MessageRowClickListener(this));

        // time
        int sendTime = (int) MissedCallUtils.getPreferenceLong(this, "send_email_sendtime", 9L);
        String newSnoozeLabel = MissedCallUtils.getSnoozeLabel(this, sendTime);
        String newTimeDescription = String.format((String) getResources().getText(R.string.send_sms_time_description), newSnoozeLabel);

        timeView.setText(newTimeDescription);
        timeView.setOnClickListener(new SendTimeRowClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_configure_sms, menu);
        } catch (Exception e) {
        }

        // Returns true even if inflation threw, so the menu is still treated as created.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_reset: {
                // Sender and receiver are cleared to null, while subject and message get their
                // default text, so onCreate later shows the same placeholders.
                MissedCallUtils.savePreference(this, "email_address_sender", null);
                MissedCallUtils.savePreference(this, "send_email_address", null);
                MissedCallUtils.savePreference(this, "send_email_subject", (String) getResources().getText(R.string.send_email_subject_content));
                MissedCallUtils.savePreference(this, "send_email_message", (String) getResources().getText(R.string.send_email_message_content));
                MissedCallUtils.savePreferenceLong(this, "send_email_sendtime", 9L);

                // The views are set directly rather than read back from preferences.
                senderView.setText(getResources().getText(R.string.send_email_sender_account_content));
                receiverView.setText(getResources().getText(R.string.send_email_address_content));
                subjectView.setText(getResources().getText(R.string.send_email_subject_content));
                messageView.setText(getResources().getText(R.string.send_email_message_content));

                // 9 is the same step that onCreate uses as its default and that the line above
                // stores.
                int sendTime = 9;
                String newSnoozeLabel = MissedCallUtils.getSnoozeLabel(this, sendTime);
                String newTimeDescription = String.format((String) getResources().getText(R.string.send_sms_time_description), newSnoozeLabel);

                timeView.setText(newTimeDescription);

                Toast toast = Toast.makeText(this, getResources().getText(R.string.menu_reset_complete), Toast.LENGTH_SHORT);
                toast.show();
                break;
            }

            // The action bar's home item closes the screen, as the toolbar icon does.
            case android.R.id.home:
                this.finish();
                break;
        }

        return true;
    }

    // lets the user pick the Google account that sends the e-mail
    static void showSenderAccountDialog(SendEmailActivity activity) {
        // Keeps only accounts whose type is "com.google" and stores only their names.
        Account[] accounts = AccountManager.get(activity).getAccounts();
        List<String> accountNames = new ArrayList<>();
        // Declared here but only used by the row loop further down.
        int i = 0;
        for (Account account : accounts) {
            if (account.type.equals("com.google")) {
                accountNames.add(account.name);
            }
        }

        // Without a Google account, the method shows an OK-only alert and returns before building
        // the picker.
        if (accountNames.size() == 0) {
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.error_no_gmail_account))
                    .setMessage(activity.getString(R.string.error_no_gmail_account_message))
                    .setNegativeButton(android.R.string.ok, new NoOpDialogListener(activity))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
            return;
        }

        // Untitled, cancelable dialog; a back press or outside tap dismisses it without a choice.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_account);
        dialog.setCancelable(true);

        LinearLayout accountsLayout = (LinearLayout) dialog.findViewById(R.id.ll_gmail_accounts);
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);

        // logout entry when a sender is already set
        String senderStr = MissedCallUtils.getPreference(activity, "email_address_sender", "");
        // The logout row is added first, followed by a 1-pixel separator, and only when a sender
        // is already stored.
        if (senderStr != null && !senderStr.equals("")) {
            TextView logoutView = (TextView) activity.getLayoutInflater().inflate(R.layout.textview_okbutton_style, null);
            logoutView.setText(activity.getText(R.string.send_email_logout));
            logoutView.setOnClickListener(new SenderLogoutListener(activity, dialog));
            accountsLayout.addView(logoutView);
            accountsLayout.addView(activity.getLayoutInflater().inflate(R.layout.view_horizontal_separator, null),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        for (; i < accountNames.size(); i++) {
            TextView accountView = (TextView) activity.getLayoutInflater().inflate(R.layout.textview_okbutton_style, null);
            accountView.setText(accountNames.get(i));
            // The view id equals the account's index in accountNames, and accountNames itself goes
            // to the listener.
            accountView.setId(i);
            accountView.setOnClickListener(new SenderAccountSelectListener(activity, accountNames, dialog));
            accountsLayout.addView(accountView);
            // Separators go between rows only: 3 accounts give 2 separators, plus the one after a
            // logout row.
            if (i < accountNames.size() - 1) {
                accountsLayout.addView(activity.getLayoutInflater().inflate(R.layout.view_horizontal_separator, null),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }

        cancelLayout.setOnClickListener(new CancelEmailDialogListener(activity, dialog));
        dialog.show();
    }

    static void showReceiverAddressDialog(SendEmailActivity activity) {
        // Reuses the SMS input layout; the comment line is hidden, and the field is forced to a
        // single line because an address fits on one.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_sms);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        EditText addressEdit = (EditText) dialog.findViewById(R.id.et_send_sms);
        ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(activity.getResources().getText(android.R.string.ok));

        TextView sameAsSenderView = (TextView) dialog.findViewById(R.id.tv_same_as_sender);
        View sameAsSenderSeparator = dialog.findViewById(R.id.view_same_as_sender);
        String senderStr = MissedCallUtils.getPreference(activity, "email_address_sender", "");
        // The "same as sender" shortcut and its separator appear only when a sender is stored; the
        // sender string goes to the listener.
        if (senderStr != null && !senderStr.equals("")) {
            sameAsSenderView.setVisibility(View.VISIBLE);
            sameAsSenderSeparator.setVisibility(View.VISIBLE);
            sameAsSenderView.setOnClickListener(new SelectAddressListener(activity, senderStr, dialog));
        }

        ((TextView) dialog.findViewById(R.id.tv_send_sms_comment)).setVisibility(View.GONE);
        addressEdit.setMaxLines(1);
        addressEdit.setMinLines(1);
        addressEdit.setSingleLine(true);
        addressEdit.setHint(R.string.send_email_address_content);

        String receiverStr = MissedCallUtils.getPreference(activity, "send_email_address", "");
        // Prefills the stored address unless it is empty or equals the placeholder text, so the
        // hint shows instead of the prompt as a value.
        if (receiverStr != null && !receiverStr.equals("")
                && !receiverStr.equals(activity.getResources().getText(R.string.send_email_address_content))) {
            addressEdit.setText(receiverStr);
        } else {
            addressEdit.setText("");
        }

        // The OK listener gets the EditText and the dialog; the cancel listener gets only the
        // dialog.
        okLayout.setOnClickListener(new SaveEmailAddressListener(activity, addressEdit, dialog));
        cancelLayout.setOnClickListener(new ReceiverAddressCancelListener(activity, dialog));
        dialog.show();
    }

    static void showSubjectDialog(SendEmailActivity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_sms);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        EditText subjectEdit = (EditText) dialog.findViewById(R.id.et_send_sms);
        ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(activity.getResources().getText(android.R.string.ok));

        // Prefill order: stored subject, then the row's current text trimmed, then the default
        // resource. Because a default is passed, the row fallback is reached only for a stored
        // empty string or a null return.
        String subjectStr = MissedCallUtils.getPreference(activity, "send_email_subject",
                (String) activity.getResources().getText(R.string.send_email_subject_content));
        if (subjectStr == null || subjectStr.equals("")) {
            subjectStr = activity.subjectView.getText().toString().trim();
        }
        if (subjectStr != null && !subjectStr.equals("")) {
            subjectEdit.setText(subjectStr);
        } else {
            subjectEdit.setText(activity.getResources().getText(R.string.send_email_subject_content));
        }

        okLayout.setOnClickListener(new SubjectInputListener(activity, subjectEdit, dialog));
        cancelLayout.setOnClickListener(new SubjectCancelListener(activity, dialog));
        dialog.show();
    }

    static void showMessageDialog(SendEmailActivity activity) {
        // Builds the message editor in the same way as the subject editor, with the same
        // three-step prefill.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_sms);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        EditText messageEdit = (EditText) dialog.findViewById(R.id.et_send_sms);
        ((TextView) dialog.findViewById(R.id.dialog_ok)).setText(activity.getResources().getText(android.R.string.ok));

        String messageStr = MissedCallUtils.getPreference(activity, "send_email_message",
                (String) activity.getResources().getText(R.string.send_email_message_content));
        // The row text is trimmed, so text made only of spaces falls through to the default
        // resource.
        if (messageStr == null || messageStr.equals("")) {
            messageStr = activity.messageView.getText().toString().trim();
        }
        if (messageStr != null && !messageStr.equals("")) {
            messageEdit.setText(messageStr);
        } else {
            messageEdit.setText(activity.getResources().getText(R.string.send_email_message_content));
        }

        okLayout.setOnClickListener(new MessageInputListener(activity, messageEdit, dialog));
        cancelLayout.setOnClickListener(new MessageCancelListener(activity, dialog));
        dialog.show();
    }

    static void showSendTimeDialog(SendEmailActivity activity) {
        // Uses AppCompatDialog with the app's dialog theme and the start-delay slider layout
        // instead of the platform Dialog.
        AppCompatDialog dialog = new AppCompatDialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);

        // Same key and default 9 as onCreate, so the slider opens at the value the row shows.
        int sendTime = (int) MissedCallUtils.getPreferenceLong(activity, "send_email_sendtime", 9L);
        TextView sendTimeView = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
        SeekBar sendTimeBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        // The seekbar range is 0 to 22. The stored step of the snooze scale is used directly as
        // progress, and SeekBar clamps anything above 22.
        sendTimeBar.setMax(22);
        sendTimeBar.setProgress(sendTime);
        // Label is shown for the stored step, e.g. progress 9 shows getSnoozeLabel(activity, 9).
        sendTimeView.setText(MissedCallUtils.getSnoozeLabel(activity, sendTime));

        // The seek listener gets the label view to keep in sync; the confirm listener reads the
        // bar's progress.
        sendTimeBar.setOnSeekBarChangeListener(new SendTimeSeekListener(activity, sendTimeView));
        okLayout.setOnClickListener(new SendTimeConfirmListener(activity, sendTimeBar, dialog));
        cancelLayout.setOnClickListener(new AppCompatCancelListener(activity, dialog));
        dialog.show();
    }
}
