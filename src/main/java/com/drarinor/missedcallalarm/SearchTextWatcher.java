/*
 * Re-filters the contact list after every edit of the search text by calling filterContacts(true);
 * the callbacks before and during a change do nothing.
 */
package com.drarinor.missedcallalarm;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    private FriendsListActivity activity;

    SearchTextWatcher(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.filterContacts(true);
    }
}
