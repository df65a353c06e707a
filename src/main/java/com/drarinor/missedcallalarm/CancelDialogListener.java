package com.drarinor.missedcallalarm;

import android.app.Dialog;
import android.view.View;

//Cancel Dialog button click listener for RateActivity
final class CancelDialogListener implements View.OnClickListener {
  private RateActivity activity;
  private Dialog dialog;
  CancelDialogListener(RateActivity rateActivity, Dialog networkDialog){
    activity = rateActivity;
    dialog = networkDialog;
  }
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
