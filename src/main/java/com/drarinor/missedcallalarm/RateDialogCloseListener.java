/*
 * Click handler that only dismisses the dialog it was built with; showRateDialog uses it as the
 * close button.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

final class RateDialogCloseListener implements View.OnClickListener {
    private Dialog dialog;

    RateDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
