/*
 * Click handler that calls WhiteListActivity's static addEnteredNumber with the activity it was
 * built with.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class WhiteListSaveClickListener implements View.OnClickListener {
    private WhiteListActivity whiteListActivity;

    WhiteListSaveClickListener(WhiteListActivity whiteListActivity) {
        this.whiteListActivity = whiteListActivity;
    }

    @Override
    public final void onClick(View v) {
        WhiteListActivity.addEnteredNumber(whiteListActivity);
    }
}
