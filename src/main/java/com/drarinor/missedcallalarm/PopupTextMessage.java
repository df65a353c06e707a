/*
 * Holds only a shown flag that onDismiss clears, plus click and dismiss callback interfaces typed
 * to this popup; it builds no window itself.
 */
package com.drarinor.missedcallalarm;

import android.widget.PopupWindow;

public final class PopupTextMessage implements PopupWindow.OnDismissListener {
    private boolean shown;

    @Override
    public final void onDismiss() {
        shown = false;
    }

    public interface OnActionItemClickListener {
        void onItemClick(PopupTextMessage popup, int position, int id);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
