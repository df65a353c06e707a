package com.drarinor.missedcallalarm;

import android.widget.PopupWindow;

/**
 * Holds only a shown flag, which is cleared when the popup is dismissed.
 */
public final class PopupTextMessage implements PopupWindow.OnDismissListener {
    private boolean shown;

    @Override
    public final void onDismiss() {
        shown = false;
    }
}
