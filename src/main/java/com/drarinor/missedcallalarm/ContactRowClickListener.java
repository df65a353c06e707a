/*
 * Toggles the selected flag of the contact whose list position is stored as the clicked row's view
 * id, then mirrors the new value in that row's checkbox. For example, a click on a row with id 3
 * flips filteredContacts.get(3).selected from false to true.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class ContactRowClickListener implements View.OnClickListener {

    private ContactListAdapter adapter;
    private ContactViewHolder holder;

    ContactRowClickListener(ContactListAdapter adapter, ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int checkId = view.getId();
        boolean isChecked = !adapter.activity.filteredContacts.get(checkId).selected;

        // Update the value
        adapter.activity.filteredContacts.get(checkId).selected = isChecked;

        // Update the visual
        holder.checkBox.setChecked(isChecked);
    }
}
