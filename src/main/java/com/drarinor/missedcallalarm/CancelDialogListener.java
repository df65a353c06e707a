/*
 * Only dismisses the given dialog when clicked. Anything that should follow, such as ending
 * RateActivity, is left to whatever reacts to the dismissal.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

//Cancel Dialog button click listener for RateActivity
final class CancelDialogListener implements View.OnClickListener {
  private RateActivity activity;
  private Dialog dialog;
  CancelDialogListener(RateActivity rateActivity, Dialog dialog){
    activity = rateActivity;
    this.dialog = dialog;
  }
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
