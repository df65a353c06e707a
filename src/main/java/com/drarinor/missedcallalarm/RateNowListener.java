/*
 * Opens the app's market page through MissedCallUtils and then closes the rating dialog, in that
 * order, so the market opens before the dismissal.
 */
package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

// RateNow button click listener for RateActivity
final class RateNowListener implements View.OnClickListener {
  private RateActivity activity;
  private Dialog dialog;
  RateNowListener(RateActivity rateActivity, Dialog dialog){
    activity = rateActivity;
    this.dialog = dialog;
  }
  
  public final void onClick(View v) {
    MissedCallUtils.openFreeVersionMarket(activity);
    dialog.dismiss();
  }
}
