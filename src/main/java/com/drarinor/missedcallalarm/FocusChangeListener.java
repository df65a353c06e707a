/*
 * Copies the search field's focus state into FriendsListActivity.searchFocused each time focus is
 * gained or lost.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {

    private FriendsListActivity activity;

    FocusChangeListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.searchFocused = hasFocus;
    }
}
