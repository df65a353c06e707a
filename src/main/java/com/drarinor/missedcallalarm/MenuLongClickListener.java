package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.PopupMenu;

import com.drarinor.missedcallalarmfree.R;

final class MenuLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;

    MenuLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Show context menu
        PopupMenu emailLog = new PopupMenu(activity, v);

        emailLog.getMenuInflater().inflate(R.menu.menu_email_log, emailLog.getMenu());

        emailLog.setOnMenuItemClickListener(new EmailLogMenuItemListener(this));

        emailLog.show();

        // Returning true consumes the long click, so no normal click fires on release.
        return true;
    }
}
