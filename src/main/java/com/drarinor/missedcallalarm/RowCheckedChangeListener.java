/*
 * Handles a row switch toggle. It finds the contact from the position held in the switch's view
 * id, sets its selected flag, recolors the row text and saves the whole list.
 */
package com.drarinor.missedcallalarm;

import android.widget.CompoundButton;

import com.drarinor.missedcallalarmfree.R;

final class RowCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private WhiteListAdapter adapter;
	private ViewHolder holder;
	
	RowCheckedChangeListener(WhiteListAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// WhiteListAdapter sets the switch's id to the row position on every bind, so the id
		// points at the contact now shown.
		int position = buttonView.getId();

		Contact contact = adapter.activity.contacts.get(position);
		contact.selected = isChecked;
		
		// Checked rows use black and gray text; unchecked rows use the two light theme grays.
		if (isChecked) {
			holder.nameView.setTextColor(adapter.activity.getResources().getColor(R.color.black));
			holder.numberView.setTextColor(adapter.activity.getResources().getColor(R.color.gray));
			holder.typeView.setTextColor(adapter.activity.getResources().getColor(R.color.gray));
		} else {
			holder.nameView.setTextColor(adapter.activity.getResources().getColor(R.color.theme_lightGray));
			holder.numberView.setTextColor(adapter.activity.getResources().getColor(R.color.theme_lightGray2));
			holder.typeView.setTextColor(adapter.activity.getResources().getColor(R.color.theme_lightGray2));
		}
		// The whole list is saved on every toggle, together with the activity's isWhitelist flag.
		MissedCallUtils.saveContactList(adapter.activity, adapter.activity.contacts, adapter.activity.isWhitelist);
	}
}
