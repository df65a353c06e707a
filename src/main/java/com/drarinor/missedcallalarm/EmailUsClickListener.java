/*
 * On click, calls MissedCallUtils.sendSupportEmail with the main activity as its context.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class EmailUsClickListener implements View.OnClickListener {

    private MainActivity activity;

    EmailUsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MissedCallUtils.sendSupportEmail(activity);
    }
}
