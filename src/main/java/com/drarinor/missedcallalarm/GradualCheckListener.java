/*
 * Flips a checkbox on click and stores the new state under "ch_is_gradual" as the long value 1 or
 * 0.
 */
package com.drarinor.missedcallalarm;

import android.view.View;
import android.widget.CheckBox;

final class GradualCheckListener implements View.OnClickListener {

    private MainActivity activity;
    private CheckBox checkBox;

    GradualCheckListener(MainActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // Check status
        boolean isChecked = !checkBox.isChecked();

        // Set value
        checkBox.setChecked(isChecked);

        // Save to preferences
        if (isChecked) {
            MissedCallUtils.savePreferenceLong(activity, "ch_is_gradual", 1);
        } else {
            MissedCallUtils.savePreferenceLong(activity, "ch_is_gradual", 0);
        }
    }
}
