/*
 * Ends the given RateActivity whenever the dialog it is attached to closes, by any route; the
 * dialog object itself is never read.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;

// Finishes RateActivity whenever its dialog is dismissed

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
  private RateActivity activity;
  FinishOnDismissListener(RateActivity rateActivity){
    activity = rateActivity;
  }
  
  public final void onDismiss(DialogInterface dialogInterface) {
    activity.finish();
  }
}
