package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was created with, used by its close button.
 */
final class DismissDialogListener4 implements View.OnClickListener {
    private Dialog dialog;

    DismissDialogListener4(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
};
