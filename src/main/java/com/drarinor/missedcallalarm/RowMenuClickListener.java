/*
 * Shows a one-item Delete popup when a row is tapped. It passes the row position, read from the
 * tapped view's id, to DeleteMenuItemListener.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.PopupMenu;

import com.drarinor.missedcallalarmfree.R;

final class RowMenuClickListener implements View.OnClickListener {
	final WhiteListAdapter adapter;
	
	RowMenuClickListener(WhiteListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int position = view.getId();

		PopupMenu popupMenu = new PopupMenu(adapter.activity, view);
		// The group, id and order are all 0; DeleteMenuItemListener acts on id 0.
		popupMenu.getMenu().add(0, 0, 0, adapter.activity.getResources().getString(R.string.delete));
		popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(this, position));
		popupMenu.show();
	}
}
