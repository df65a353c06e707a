/*
 * Robolectric test of the e-mail settings as a user edits them: the main screen's locked switch
 * and row, then SendEmailActivity's sender, receiver, subject, message and send-time rows, each
 * checked against its label and the stored preference. Rows open dialogs that write to the
 * "PreferenceManager" shared preferences, an empty or blank entry removes the key and puts back
 * the default label, and the reset menu item restores the defaults.
 */
package com.drarinor.missedcallalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsEmailTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the settings code writes to, read back directly to check each
        // stored value.
        prefs = app.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Clicks a row of the e-mail screen, types into the dialog's field and presses OK. */
    private void enter(TextView row, String value) {
        // Every text dialog uses the same et_send_sms field and ll_ok button, so this helper
        // serves the receiver, subject and message rows.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_send_sms)).setText(value);
        dialog.findViewById(R.id.ll_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    // Job 8
    @Test
    public void emailScreenEditsSenderReceiverTextsAndTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch sendEmail = main.findViewById(R.id.switch_send_email);
        // In this build the switch opens the buy dialog and stays unchecked, and the e-mail row
        // shows a dialog instead of starting an activity.
        sendEmail.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.buy_message), text(buy.findViewById(R.id.tv_description)));
        assertFalse(sendEmail.isChecked());
        main.findViewById(R.id.ll_send_email).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        SendEmailActivity a = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
        // With no Google account, tapping the sender row shows an alert titled
        // error_no_gmail_account.
        a.senderView.performClick();
        AlertDialog noAccount = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_no_gmail_account), shadowOf(noAccount).getTitle().toString());
        assertSame(noAccount, ShadowDialog.getLatestDialog());

        Account google = new Account("me@gmail.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@work.example", "com.example"));
        shadowOf(AccountManager.get(app)).addAccount(google);
        AccountManager.get(app).setAuthToken(google, "oauth2:https://mail.google.com/", "token");
        a.senderView.performClick();
        LinearLayout accounts = ShadowDialog.getLatestDialog().findViewById(R.id.ll_gmail_accounts);
        // Only the account of type com.google is listed, so the other account adds no row.
        assertEquals(1, accounts.getChildCount());
        accounts.getChildAt(0).performClick();
        // Idling lets work posted by the selection finish before the label and stored sender are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("me@gmail.com", text(a.senderView));
        assertEquals("me@gmail.com", prefs.getString("email_address_sender", null));

        a.receiverView.performClick();
        Dialog receiver = ShadowDialog.getLatestDialog();
        View same = receiver.findViewById(R.id.tv_same_as_sender);
        // The "same as sender" choice shows once a sender is stored and copies that address into
        // the receiver.
        assertEquals(View.VISIBLE, same.getVisibility());
        same.performClick();
        assertEquals("me@gmail.com", prefs.getString("send_email_address", null));
        assertEquals("me@gmail.com", text(a.receiverView));
        // A single space is treated as empty: the key is removed and the default label returns.
        enter(a.receiverView, " ");
        assertNull(prefs.getString("send_email_address", null));
        assertEquals(app.getString(R.string.send_email_address_content), text(a.receiverView));
        enter(a.receiverView, "to@example.com");
        assertEquals("to@example.com", prefs.getString("send_email_address", null));

        enter(a.subjectView, "Call from [NAME]");
        assertEquals("Call from [NAME]", prefs.getString("send_email_subject", null));
        assertEquals("Call from [NAME]", text(a.subjectView));
        enter(a.subjectView, "");
        assertNull(prefs.getString("send_email_subject", null));
        assertEquals(app.getString(R.string.send_email_subject_content), text(a.subjectView));
        enter(a.messageView, "Ring [PHONE]");
        assertEquals("Ring [PHONE]", prefs.getString("send_email_message", null));
        enter(a.messageView, "");
        assertEquals(app.getString(R.string.send_email_message_content), text(a.messageView));

        a.timeView.performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((SeekBar) time.findViewById(R.id.seekbar_start_delay)).setProgress(17);
        time.findViewById(R.id.ll_ok).performClick();
        assertEquals(17, prefs.getLong("send_email_sendtime", -1));
        assertEquals("Send 1 hour after the missed call", text(a.timeView));

        a.senderView.performClick();
        accounts = ShadowDialog.getLatestDialog().findViewById(R.id.ll_gmail_accounts);
        // With a sender stored, the first row of the account dialog is the logout entry, which
        // clears the sender and restores its default label.
        assertEquals(app.getString(R.string.send_email_logout), text((TextView) accounts.getChildAt(0)));
        accounts.getChildAt(0).performClick();
        assertNull(prefs.getString("email_address_sender", null));
        assertEquals(app.getString(R.string.send_email_sender_account_content), text(a.senderView));

        // Reset removes the receiver and stores send time 9, which the label shows as 1 minute.
        shadowOf(a).clickMenuItem(R.id.action_reset);
        assertNull(prefs.getString("send_email_address", null));
        assertEquals(9, prefs.getLong("send_email_sendtime", -1));
        assertEquals(app.getString(R.string.send_email_address_content), text(a.receiverView));
        assertEquals("Send 1 minute after the missed call", text(a.timeView));
    }
}
