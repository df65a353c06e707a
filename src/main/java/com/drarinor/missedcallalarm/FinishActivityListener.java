/*
 * Click handler that finishes the given WhiteListActivity; any exception from finish() is caught
 * and ignored, so the click never raises an error.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    private WhiteListActivity whiteListActivity;

    FinishActivityListener(WhiteListActivity whiteListActivity) {
        this.whiteListActivity = whiteListActivity;
    }

    @Override
    public final void onClick(View arg0) {
        try {
            whiteListActivity.finish();
        } catch (Exception e) {
        }
    }
}
