/*
 * Handles the row popup's Delete item for one captured row position. It removes that contact,
 * saves the list together with the activity's isWhitelist flag and refreshes the adapter.
 */
package com.drarinor.missedcallalarm;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	private RowMenuClickListener rowClickListener;
	private int position;
	
	DeleteMenuItemListener(RowMenuClickListener rowClickListener, int position) {
		this.rowClickListener = rowClickListener;
		this.position = position;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		switch (itemId) {
		// Id 0 is the only item that RowMenuClickListener adds; any other id is ignored.
		case 0:
			rowClickListener.adapter.activity.contacts.remove(position);
			MissedCallUtils.saveContactList(
					rowClickListener.adapter.activity,
					rowClickListener.adapter.activity.contacts,
					rowClickListener.adapter.activity.isWhitelist);
			rowClickListener.adapter.activity.adapter.notifyDataSetChanged();
			break;
		}
		// Returning false reports the click as not consumed.
		return false;
	}

}
