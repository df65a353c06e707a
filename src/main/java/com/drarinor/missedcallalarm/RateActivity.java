/*
 * Title-less activity that only shows a rate prompt dialog and finishes whenever that dialog is
 * dismissed. The dialog is not cancelable, so it ends through its close button or through whatever
 * RateNowListener does with the activity and dialog it receives.
 */
package com.drarinor.missedcallalarm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

public class RateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        // Back presses and outside taps do not close the prompt.
        dialog.setCancelable(false);


        final TextView descriptionView = (TextView) dialog.findViewById(R.id.tv_description);
        final TextView rateButton = (TextView) dialog.findViewById(R.id.dialog_buy);
        final TextView closeButton = (TextView) dialog.findViewById(R.id.dialog_close);
        LinearLayout trialLayout = (LinearLayout) dialog.findViewById(R.id.ll_dialog_trial);
        ImageView appIconView = (ImageView) dialog.findViewById(R.id.iv_app_icon);
        // Adjusts the shared rate layout: the app icon is made visible and the trial area gets a
        // white background.
        appIconView.setVisibility(View.VISIBLE);
        trialLayout.setBackgroundResource(R.color.white);

        descriptionView.setText(getString(R.string.rate_message));
        rateButton.setText(getString(R.string.rate_btn));

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        rateButton.setOnClickListener(new RateNowListener(this, dialog));

        // Any dismissal of the dialog, whatever triggers it, finishes this activity.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
