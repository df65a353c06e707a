/*
 * Closes the contacts screen on click by finishing the activity; any exception from finish is
 * swallowed.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private FriendsListActivity activity;

    FinishClickListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.finish();
        } catch (Exception e) {

        }
    }
}
