/*
 * Focus handler that copies the view's focus state into the activity's keyboardAutoHide flag: true
 * on gaining focus, false on losing it.
 */
package com.drarinor.missedcallalarm;

import android.view.View;

final class WhiteListFocusListener implements View.OnFocusChangeListener {
    private WhiteListActivity whiteListActivity;

    WhiteListFocusListener(WhiteListActivity whiteListActivity) {
        this.whiteListActivity = whiteListActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        whiteListActivity.keyboardAutoHide = hasFocus;
    }
}
