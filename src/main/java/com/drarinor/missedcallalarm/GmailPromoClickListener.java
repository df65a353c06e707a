/*
 * On click, opens the market page for the fixed package name passed below through
 * MissedCallUtils.openMarketPage.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class GmailPromoClickListener implements View.OnClickListener {

    private MainActivity activity;

    GmailPromoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MissedCallUtils.openMarketPage(activity, "com.drarinor.unreadgmailbadgefree");
    }
}
