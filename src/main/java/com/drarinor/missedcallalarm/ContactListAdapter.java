/*
 * Binds each entry of FriendsListActivity.filteredContacts to a contact row showing photo, name,
 * number, type and a selection checkbox. Rows are recycled through a ContactViewHolder kept in the
 * view's tag, so child lookups happen only when a row is first inflated. Each bind stamps the
 * row's position into the view ids and attaches a ContactRowClickListener, which reads that id
 * back to toggle the matching contact's selected flag.
 */
package com.drarinor.missedcallalarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

public final class ContactListAdapter extends ArrayAdapter<Contact> {

    final FriendsListActivity activity;

    public ContactListAdapter(FriendsListActivity activity) {
        // ArrayAdapter takes its item count from this list, while getView reads
        // activity.filteredContacts afresh, so both must refer to the same list for positions to
        // line up.
        super(activity, R.layout.row_contact, activity.filteredContacts);
        this.activity = activity;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        ContactViewHolder contactViewHolder;

        // A null view means there is nothing to recycle: inflate a row, look up its children once
        // and keep them in the holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_contact2, parent, false);

            // Create ViewHolder
            contactViewHolder = new ContactViewHolder(activity);

            contactViewHolder.rowLayout = (LinearLayout) view.findViewById(R.id.row_layout);
            contactViewHolder.photo = (ImageView) view.findViewById(R.id.iv_contact_profile);
            contactViewHolder.nameView = (TextView) view.findViewById(R.id.tv_contact_name);
            contactViewHolder.numberView = (TextView) view.findViewById(R.id.tv_contact_number);
            contactViewHolder.typeView = (TextView) view.findViewById(R.id.tv_contact_type);
            contactViewHolder.checkBox = (CheckBox) view.findViewById(R.id.ch_enable);

            // Store ViewHolder on view
            view.setTag(contactViewHolder);
        } else {
            // Get ViewHolder
            contactViewHolder = (ContactViewHolder) view.getTag();
        }

        // Always check for count is > 0
        if (activity.filteredContacts.size() == 0) {
            // With an empty list a recycled row comes back as it was and a new row comes back
            // unbound, instead of get(position) throwing.
            return view;
        }

        // Get the item
        final Contact contact = activity.filteredContacts.get(position);

        // Set the view ids to the position
        contactViewHolder.checkBox.setId(position);
        // The position stored as the row's id is what ContactRowClickListener reads back; a row
        // reused for position 7 gets id 7 here, replacing its earlier id.
        contactViewHolder.rowLayout.setId(position);

        // Set click listener
        contactViewHolder.rowLayout.setOnClickListener(new ContactRowClickListener(this, contactViewHolder));

        // Set the correct visual elements based on the item
        contactViewHolder.checkBox.setChecked(contact.selected);
        // The checkbox is not clickable, so taps reach the row listener, which flips the flag and
        // the box together.
        contactViewHolder.checkBox.setClickable(false);
        contactViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
        contactViewHolder.numberView.setTextColor(activity.getResources().getColor(R.color.gray));
        contactViewHolder.typeView.setTextColor(activity.getResources().getColor(R.color.gray));

        String nameText = contact.name;
        String phone = contact.phone;
        String photo = contact.photo;
        String typeText = contact.type;

        // A missing name, number or type is shown as empty text, so a recycled row never keeps the
        // previous contact's text.
        if (nameText == null) {
            nameText = "";
        }

        if (phone == null) {
            phone = "";
        }

        if (typeText == null) {
            typeText = "";
        }

        // The photo string may be null here; setContactPhoto receives it unchanged.
        activity.setContactPhoto(contactViewHolder.photo, photo);

        contactViewHolder.nameView.setText(nameText);
        contactViewHolder.numberView.setText(phone);
        contactViewHolder.typeView.setText(typeText);

        return view;
    }
}
