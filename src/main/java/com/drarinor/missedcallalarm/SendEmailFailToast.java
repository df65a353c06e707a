/*
 * Shows the long email-send failure message as a Runnable, so SendEmailTask can post it to the UI
 * thread from its timer thread.
 */
package com.drarinor.missedcallalarm;

import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

final class SendEmailFailToast implements Runnable {

    private SendEmailTask task;

    SendEmailFailToast(SendEmailTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(task.activity, task.activity.getResources().getText(R.string.email_message_send_fail), Toast.LENGTH_LONG).show();
    }
}
