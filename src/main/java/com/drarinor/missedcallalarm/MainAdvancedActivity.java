/*
 * Advanced alarm settings screen that shows one clickable row per timing option and saves each
 * choice as a long preference through MissedCallUtils. onCreate reads the alarm type once, picks
 * which rows are visible and which title and description strings they use, and fills each
 * description from the stored value. Tapping a row opens a seek-bar dialog. The dialog converts
 * between seek-bar progress and stored value, saves only when OK is pressed, and then rewrites
 * that row's description. Two more rows open MainSilentActivity in silent or vibration mode and
 * finish this screen.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

public class MainAdvancedActivity extends AppCompatActivity {

    /**
     * Preference key for the alarm type; 0 and 1 each select their own set of rows, and every
     * other value shares a third set.
     */
    public static final String ALARM_TYPE_OPTION = "alarm_type_option";

    /**
     * Keys for step values labelled through MissedCallUtils.getSnoozeLabel; start delay is stored
     * as raw progress, while interval and dismiss are stored as progress plus an offset.
     */
    public static final String SEEKBAR_START_DELAY = "seekbar_start_delay";
    public static final String SEEKBAR_INTERVAL = "seekbar_interval";
    public static final String SEEKBAR_DISMISS = "seekbar_dismiss";

    /**
     * Vibration interval keys, labelled through getIntervalLabel; type 0 reads and writes the
     * first key, and every other type uses the second.
     */
    public static final String SEEKBAR_INTERVAL_VIBRATION = "interval_vibration";
    public static final String SEEKBAR_INTERVAL_VIBRATION_NO_SOUND = "interval_vibration_no_sound";

    /**
     * Each clickable row has a companion view, and onCreate switches the visibility of both
     * together in every branch.
     */
    private LinearLayout startDelayOptionLayout;
    private LinearLayout alarmIntervalOptionLayout;
    private LinearLayout vibrationIntervalOptionLayout;
    private LinearLayout dismissSoundAfterLayout;

    private View vibrationIntervalOptionView;
    private View alarmIntervalOptionView;
    private View startDelayOptionView;
    private View dismissSoundAfterView;

    /**
     * Description texts that the dialogs rewrite after a value is saved; onCreate binds them
     * before any row listener is set.
     */
    TextView startDelayDescription;
    TextView vibrationIntervalDescription;
    TextView alarmIntervalDescription;
    TextView dismissSoundAfterDescription;

    /**
     * Read once in onCreate. The dialogs use this cached value to pick keys and strings, so a type
     * changed elsewhere while this screen is open is not seen here.
     */
    long alarmType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_advanced);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        startDelayOptionLayout = (LinearLayout) findViewById(R.id.ll_alarm_start_delay_option);
        startDelayOptionView = findViewById(R.id.view_alarm_start_delay_option);

        alarmIntervalOptionLayout = (LinearLayout) findViewById(R.id.ll_alarm_interval_option);
        alarmIntervalOptionView = findViewById(R.id.view_alarm_interval_option);

        vibrationIntervalOptionLayout = (LinearLayout) findViewById(R.id.ll_vibration_interval_option);
        vibrationIntervalOptionView = findViewById(R.id.view_vibration_interval_option);

        startDelayDescription = (TextView) findViewById(R.id.tv_alarm_start_delay_option_description);

        dismissSoundAfterLayout = (LinearLayout) findViewById(R.id.ll_alarm_dismiss_sound_after);
        dismissSoundAfterView = findViewById(R.id.view_alarm_dismiss_sound_after);

        // A missing preference counts as type 0.
        alarmType = MissedCallUtils.getPreferenceLong(this, ALARM_TYPE_OPTION, 0);

        // Row visibility by type: 0 shows start delay, dismiss and, if enabled, vibration; 1 shows
        // start delay, dismiss and alarm interval; any other value shows only the vibration row,
        // and only when it is enabled.
        if (alarmType == 0) {
            startDelayOptionLayout.setVisibility(View.VISIBLE);
            startDelayOptionView.setVisibility(View.VISIBLE);
            dismissSoundAfterLayout.setVisibility(View.VISIBLE);
            dismissSoundAfterView.setVisibility(View.VISIBLE);

            alarmIntervalOptionLayout.setVisibility(View.GONE);
            alarmIntervalOptionView.setVisibility(View.GONE);
            // ch_vibration defaults to 1, so the vibration row is shown until that preference
            // holds some other value.
            if (MissedCallUtils.getPreferenceLong(this, "ch_vibration", 1) == 1) {

                vibrationIntervalOptionLayout.setVisibility(View.VISIBLE);
                vibrationIntervalOptionView.setVisibility(View.VISIBLE);
            } else {
                vibrationIntervalOptionLayout.setVisibility(View.GONE);
                vibrationIntervalOptionView.setVisibility(View.GONE);
            }
        } else if (alarmType == 1) {
            startDelayOptionLayout.setVisibility(View.VISIBLE);
            startDelayOptionView.setVisibility(View.VISIBLE);
            dismissSoundAfterLayout.setVisibility(View.VISIBLE);
            dismissSoundAfterView.setVisibility(View.VISIBLE);

            alarmIntervalOptionLayout.setVisibility(View.VISIBLE);
            alarmIntervalOptionView.setVisibility(View.VISIBLE);

            vibrationIntervalOptionLayout.setVisibility(View.GONE);
            vibrationIntervalOptionView.setVisibility(View.GONE);
        } else {
            startDelayOptionLayout.setVisibility(View.GONE);
            startDelayOptionView.setVisibility(View.GONE);
            dismissSoundAfterLayout.setVisibility(View.GONE);
            dismissSoundAfterView.setVisibility(View.GONE);

            alarmIntervalOptionLayout.setVisibility(View.GONE);
            alarmIntervalOptionView.setVisibility(View.GONE);
            if (MissedCallUtils.getPreferenceLong(this, "ch_vibration", 1) == 1) {
                vibrationIntervalOptionLayout.setVisibility(View.VISIBLE);
                vibrationIntervalOptionView.setVisibility(View.VISIBLE);
            } else {
                vibrationIntervalOptionLayout.setVisibility(View.GONE);
                vibrationIntervalOptionView.setVisibility(View.GONE);
            }
        }

        // Alarm start delay
        TextView alarmStartDelayOptionTitle = (TextView) findViewById(R.id.tv_alarm_start_delay_option_title);
        String startDelayDescriptionText;
        // Type 0 gets the _a title and every other type gets the _n one; the same split applies to
        // the start delay description and to the dismiss row.
        if (alarmType == 0) {
            alarmStartDelayOptionTitle.setText(getText(R.string.alarm_start_delay_option_title_a));
        } else {
            alarmStartDelayOptionTitle.setText(getText(R.string.alarm_start_delay_option_title_n));
        }

        // Default 0. The dialog uses this value as seek-bar progress with no offset.
        int startDelay = (int)MissedCallUtils.getPreferenceLong(this, SEEKBAR_START_DELAY, 0);
        String startDelayTime = MissedCallUtils.getSnoozeLabel(this, startDelay);

        if (alarmType == 0) {
            // getText returns a CharSequence, so the String cast needs the resource to be
            // unstyled. The label is the only format argument.
            startDelayDescriptionText = String.format((String) getResources().getText(R.string.alarm_start_delay_option_description_a), startDelayTime);
        } else {
            startDelayDescriptionText = String.format((String) getResources().getText(R.string.alarm_start_delay_option_description_n), startDelayTime);
        }
        startDelayDescription.setText(startDelayDescriptionText);
        startDelayOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDelayDialog();
            }
        });

        alarmIntervalDescription = (TextView) findViewById(R.id.tv_alarm_interval_option_description);
        String alarmIntervalDescriptionText;
        // Default 9, which appears as progress 8 in the interval dialog.
        String intervalTime = MissedCallUtils.getSnoozeLabel(this, (int)MissedCallUtils.getPreferenceLong(this, SEEKBAR_INTERVAL, 9));
        alarmIntervalDescriptionText = String.format((String) getResources().getText(R.string.alarm_interval_option_description), intervalTime);

        alarmIntervalDescription.setText(alarmIntervalDescriptionText);
        alarmIntervalOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntervalDialog(false);
            }
        });

        vibrationIntervalDescription = (TextView) findViewById(R.id.tv_vibration_interval_option_description);
        String vibrationIntervalDescriptionText;
        // Type 0 reads the first vibration key (default 0) and type 2 reads the no-sound key
        // (default 11). For any other type the description keeps its layout text; type 1 hides
        // this row anyway.
        if (alarmType == 0) {
            String vibrationNoSoundTime = MissedCallUtils.getIntervalLabel(this, (int)MissedCallUtils.getPreferenceLong(this, SEEKBAR_INTERVAL_VIBRATION, 0));
            // The alarm-interval description string is reused as the format for both vibration
            // texts.
            vibrationIntervalDescriptionText = String.format((String) getResources().getText(R.string.alarm_interval_option_description), vibrationNoSoundTime);
            vibrationIntervalDescription.setText(vibrationIntervalDescriptionText);
        } else if (alarmType == 2) {
            String vibrationIntervalTime = MissedCallUtils.getIntervalLabel(this, (int)MissedCallUtils.getPreferenceLong(this, SEEKBAR_INTERVAL_VIBRATION_NO_SOUND, 11));
            vibrationIntervalDescriptionText = String.format((String) getResources().getText(R.string.alarm_interval_option_description), vibrationIntervalTime);
            vibrationIntervalDescription.setText(vibrationIntervalDescriptionText);
        }

        // Opens the shared interval dialog in vibration mode, which picks its key from alarmType.
        vibrationIntervalOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntervalDialog(true);
            }
        });

        // Dismiss sound after
        TextView dismissSoundAfterTitle = (TextView) findViewById(R.id.tv_alarm_dismiss_sound_after_title);
        if (alarmType == 0) {
            dismissSoundAfterTitle.setText(getText(R.string.alarm_dismiss_sound_after_title_a));
        } else {
            dismissSoundAfterTitle.setText(getText(R.string.alarm_dismiss_sound_after_title_n));
        }

        dismissSoundAfterDescription = (TextView) findViewById(R.id.tv_alarm_dismiss_sound_after_description);
        String dismissSoundAfterDescriptionText;
        // Default 13, which appears as progress 9 in the dismiss dialog.
        String dismissTime = MissedCallUtils.getSnoozeLabel(this, (int)MissedCallUtils.getPreferenceLong(this, SEEKBAR_DISMISS, 13));
        if (alarmType == 0) {
            dismissSoundAfterDescriptionText = String.format((String) getResources().getText(R.string.alarm_dismiss_sound_after_description_a), dismissTime);
        } else {
            dismissSoundAfterDescriptionText = String.format((String) getResources().getText(R.string.alarm_dismiss_sound_after_description_n), dismissTime);
        }
        dismissSoundAfterDescription.setText(dismissSoundAfterDescriptionText);
        dismissSoundAfterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDismissSoundDialog();
            }
        });

        // The silent and vibration rows open the same MainSilentActivity and differ only in their
        // mode_type and title_type extras.
        LinearLayout onSilentLayout = (LinearLayout) findViewById(R.id.ll_on_silent);
        onSilentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent onSilentIntent = new Intent(MainAdvancedActivity.this, MainSilentActivity.class);
                onSilentIntent.putExtra("mode_type", "silent");
                onSilentIntent.putExtra("title_type", 0);
                startActivity(onSilentIntent);
                // overridePendingTransition is called right after startActivity and finish, which
                // is where Android applies it, so the zoom animations replace the default
                // transition.
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        LinearLayout onVibrationLayout = (LinearLayout) findViewById(R.id.ll_on_vibration);
        onVibrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent onVibrationIntent = new Intent(MainAdvancedActivity.this, MainSilentActivity.class);
                onVibrationIntent.putExtra("mode_type", "vibration");
                onVibrationIntent.putExtra("title_type", 1);
                startActivity(onVibrationIntent);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen like the toolbar arrow does. Every item, home or not, is
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Labels a stored start-delay, interval or dismiss value. For the offset scales, callers must
     * pass the value rather than the raw progress.
     */
    final void setTimeText(TextView text, int progress) {
        text.setText(MissedCallUtils.getSnoozeLabel(this, progress));
    }

    /**
     * Labels a vibration value; that scale has no offset, so progress and value are the same.
     */
    final void setVibrationTimeText(TextView text, int progress) {
        text.setText(MissedCallUtils.getIntervalLabel(this, progress));
    }

    /**
     * All three dialogs inflate the same layout and reuse its seek bar and label ids. This one
     * keeps the seek bar's max as the layout sets it and stores the progress unchanged.
     */
    private void showStartDelayDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        long startDelay = MissedCallUtils.getPreferenceLong(this, SEEKBAR_START_DELAY, 0);
        final TextView seekbarDescription = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        int startDelayProgress = (int) startDelay;
        // Progress is set before the listener is attached, so the label is filled explicitly on
        // the next line.
        seekBar.setProgress(startDelayProgress);
        setTimeText(seekbarDescription, startDelayProgress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress,
                                          boolean fromUser) {
                // Only the dialog label follows the slider; nothing is saved until OK is pressed.
                setTimeText(seekbarDescription, progress);
            }
        });

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the progress as the start delay, then rebuilds the row's description with
                // the same type-dependent format that onCreate uses.
                int value = seekBar.getProgress();
                MissedCallUtils.savePreferenceLong(MainAdvancedActivity.this, SEEKBAR_START_DELAY, value);
                String time = MissedCallUtils.getSnoozeLabel(MainAdvancedActivity.this, value);
                int descriptionId = alarmType == 0
                        ? R.string.alarm_start_delay_option_description_a
                        : R.string.alarm_start_delay_option_description_n;
                startDelayDescription.setText(String.format((String) getResources().getText(descriptionId), time));
                dialog.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the slider position. The dialog is cancelable, so the back key
                // also closes it without saving.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The vibration flag selects the scale. True uses a 0-to-24 scale with no offset and one of
     * two keys chosen by alarmType; false uses the alarm interval scale, offset by one.
     */
    private void showIntervalDialog(final boolean vibration) {
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        if (vibration) {
            int vibrationInterval;
            // Same key choice as onCreate and the OK handler: type 0 uses the first vibration key,
            // and every other type uses the no-sound key with default 11.
            if (alarmType == 0) {
                vibrationInterval = (int) MissedCallUtils.getPreferenceLong(this, SEEKBAR_INTERVAL_VIBRATION, 0);
            } else {
                vibrationInterval = (int) MissedCallUtils.getPreferenceLong(this, SEEKBAR_INTERVAL_VIBRATION_NO_SOUND, 11);
            }
            final TextView seekbarDescription = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
            // Stored vibration values range from 0 to 24.
            seekBar.setMax(24);
            // setMax runs first because the seek bar clamps progress to its current max.
            seekBar.setProgress(vibrationInterval);
            setVibrationTimeText(seekbarDescription, vibrationInterval);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress,
                                              boolean fromUser) {
                    setVibrationTimeText(seekbarDescription, progress);
                }
            });
        } else {
            long interval = MissedCallUtils.getPreferenceLong(this, SEEKBAR_INTERVAL, 9);
            final TextView seekbarDescription = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
            int intervalValue = (int) interval;
            // Progress 0 to 21 maps to stored values 1 to 22 through intervalFromProgress.
            seekBar.setMax(21);
            // Example: the default 9 becomes progress 8. A stored value below 1 gives a negative
            // progress, which the seek bar clamps to 0, so pressing OK would then save 1.
            seekBar.setProgress(intervalValue - 1);
            // The label uses the stored value, matching what the listener shows after it maps
            // progress back.
            setTimeText(seekbarDescription, intervalValue);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress,
                                              boolean fromUser) {
                    setTimeText(seekbarDescription, intervalFromProgress(progress));
                }
            });
        }

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch matches the one that loaded the value, so each scale is saved under
                // the key it came from.
                if (vibration) {
                    int value = seekBar.getProgress();
                    // Recomputed from alarmType exactly as when the value was loaded.
                    String key = alarmType == 0 ? SEEKBAR_INTERVAL_VIBRATION : SEEKBAR_INTERVAL_VIBRATION_NO_SOUND;
                    MissedCallUtils.savePreferenceLong(MainAdvancedActivity.this, key, value);
                    String time = MissedCallUtils.getIntervalLabel(MainAdvancedActivity.this, value);
                    vibrationIntervalDescription.setText(String.format((String) getResources().getText(R.string.alarm_interval_option_description), time));
                } else {
                    // Example: the top progress 21 saves 22.
                    int value = intervalFromProgress(seekBar.getProgress());
                    MissedCallUtils.savePreferenceLong(MainAdvancedActivity.this, SEEKBAR_INTERVAL, value);
                    String time = MissedCallUtils.getSnoozeLabel(MainAdvancedActivity.this, value);
                    alarmIntervalDescription.setText(String.format((String) getResources().getText(R.string.alarm_interval_option_description), time));
                }
                dialog.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On this dialog the seek bar is offset by four, so the stored value is progress plus 4.
     */
    private void showDismissSoundDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);

        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        int dismissValue = (int) MissedCallUtils.getPreferenceLong(this, SEEKBAR_DISMISS, 13);
        final TextView seekbarDescription = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        // Progress 0 to 18 maps to stored values 4 to 22.
        seekBar.setMax(18);
        // Example: the default 13 becomes progress 9. A stored value below 4 gives a negative
        // progress, which is clamped to 0, so pressing OK would then save 4.
        seekBar.setProgress(dismissValue - 4);
        setTimeText(seekbarDescription, dismissValue);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress,
                                          boolean fromUser) {
                setTimeText(seekbarDescription, dismissFromProgress(progress));
            }
        });

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts back before saving and labelling, so the preference holds the value
                // rather than the progress.
                int value = dismissFromProgress(seekBar.getProgress());
                MissedCallUtils.savePreferenceLong(MainAdvancedActivity.this, SEEKBAR_DISMISS, value);
                String time = MissedCallUtils.getSnoozeLabel(MainAdvancedActivity.this, value);
                int descriptionId = alarmType == 0
                        ? R.string.alarm_dismiss_sound_after_description_a
                        : R.string.alarm_dismiss_sound_after_description_n;
                dismissSoundAfterDescription.setText(String.format((String) getResources().getText(descriptionId), time));
                dialog.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // The interval seek bar starts one step above the first snooze value
    int intervalFromProgress(int progress) {
        // Example: progress 8 gives 9, the default interval; the dialog sets progress to the value
        // minus 1 to invert this.
        return progress + 1;
    }

    // The dismiss seek bar starts four steps above the first snooze value
    int dismissFromProgress(int progress) {
        // Example: progress 9 gives 13, the default dismiss value; the dialog subtracts 4 when
        // loading.
        return progress + 4;
    }

}
