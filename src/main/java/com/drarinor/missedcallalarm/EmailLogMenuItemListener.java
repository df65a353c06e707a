/*
 * Handles a choice in the email-log popup menu: shows the chosen item's text in a long toast, then
 * calls MissedCallUtils.sendLogEmail.
 */
package com.drarinor.missedcallalarm;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

final class EmailLogMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private MenuLongClickListener owner;

    EmailLogMenuItemListener(MenuLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Toast.makeText(owner.activity, item.toString(), Toast.LENGTH_LONG).show();

        // Send log
        MissedCallUtils.sendLogEmail(owner.activity);
        // Returning true marks the menu click as handled.
        return true;
    }
}
