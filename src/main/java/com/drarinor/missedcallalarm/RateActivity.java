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

/**
 * Activity that hosts only the rate dialog. However the dialog closes, the activity finishes.
 */
public class RateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is added. This activity never sets its own content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        // Back and outside touches do not close the dialog. Only its two buttons do.
        dialog.setCancelable(false);


        final TextView mTxtTitle = (TextView) dialog.findViewById(R.id.tv_description);
        final TextView mBtnBuy = (TextView) dialog.findViewById(R.id.dialog_buy);
        final TextView mBtnClose = (TextView) dialog.findViewById(R.id.dialog_close);
        LinearLayout mLlTrial = (LinearLayout) dialog.findViewById(R.id.ll_dialog_trial);
        ImageView ivIconApp = ((ImageView) dialog.findViewById(R.id.iv_app_icon));
        ivIconApp.setVisibility(View.VISIBLE);
        mLlTrial.setBackgroundResource(R.color.white);

        mTxtTitle.setText(getString(R.string.rate_message));
        mBtnBuy.setText(getString(R.string.rate_btn));

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        mBtnBuy.setOnClickListener(new RateNowListener(this, dialog));

        // Finishes the activity whatever dismissed the dialog, so a dismiss that bypasses the
        // buttons cannot leave an empty activity behind.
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
