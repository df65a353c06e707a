package com.drarinor.missedcallalarm;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class WhiteListEditorActionListener implements TextView.OnEditorActionListener {
    private WhiteListActivity whiteListActivity;

    WhiteListEditorActionListener(WhiteListActivity whiteListActivity) {
        this.whiteListActivity = whiteListActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so event is read only when actionId is not DONE; other actions
        // come with no event. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            WhiteListActivity.addEnteredNumber(whiteListActivity);
            return true;
        }
        return false;
    }
}
