/*
 * Receives list item clicks and leaves them unhandled; contact selection happens through
 * ContactRowClickListener on each row layout.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    private FriendsListActivity activity;

    ItemClickListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
