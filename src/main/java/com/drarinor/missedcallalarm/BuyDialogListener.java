/*
 * Click handler for the buy dialog's buy button: it opens the full version's store page, then
 * dismisses the dialog it was built with.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class BuyDialogListener implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    BuyDialogListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MissedCallUtils.openFullVersionMarket(context);
        dialog.dismiss();
    }
}
