/*
 * Holds the MainActivity it is built with and, on each click of its view, passes that activity to
 * MissedCallUtils.openFullVersionMarket.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {

    private MainActivity activity;

    BuyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the full version's market page.
        MissedCallUtils.openFullVersionMarket(activity);
    }
}
