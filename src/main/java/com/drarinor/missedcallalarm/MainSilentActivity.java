/*
 * Settings screen for how a missed-call alarm behaves in one mode, with every choice stored as a
 * preference through MissedCallUtils. onCreate reads mode_type and title_type from the launching
 * intent and appends the mode to each preference key. It then sets the title, shows the extra rows
 * for title types 2 and 3, finds the shared row views, and only then calls setupViews. setupViews
 * loads the stored values into the widgets and binds row handlers that open dialogs; each dialog
 * saves its value and calls setupViews again, so the labels always reflect storage.
 * updateVisibility shows or hides rows from the alarmType, vibrationEnabled and disableMc fields,
 * so those fields must be loaded before it runs.
 */
package com.drarinor.missedcallalarm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

public class MainSilentActivity extends AppCompatActivity {

	private final int version = 1;

    TextView startDelayDescription;
    private View onSilentView;
    private View onVibrationView;
    private View vibrationIntervalView;
    private View alarmIntervalView;

    /**
     * Suffix taken from the mode_type extra. When non-empty, onCreate appends it with an
     * underscore to every preference key, so each mode keeps its own set of settings.
     */
    String modeType;
    /**
     * Taken from the title_type extra. Values 0 to 7 choose the title, and 2 and 3 also add the
     * mode and disable rows. It also picks the alarm-type and vibration defaults in readAlarmPref
     * and the values the reset action writes.
     */
    int titleType;
    /**
     * Stored alarm type, which is the position picked in the alarm_type_option list. In
     * updateVisibility, 0 shows the alarm rows, 1 the notification rows, and any other value a
     * reduced set; setupViews reloads it on each call.
     */
    int alarmType;
    /**
     * Found only when titleType is 2 or 3, so it stays null on other screens; updateVisibility
     * checks it for null before touching it or its three companion views.
     */
    private LinearLayout onSilentLayout;
    private LinearLayout onVibrationLayout;
    private LinearLayout alarmTypeLayout;
    private LinearLayout isGradualLayout;
    private LinearLayout vibrationLayout;
    private LinearLayout volumeOptionLayout;
    private LinearLayout soundOptionLayout;
    private LinearLayout startDelayLayout;
    private LinearLayout alarmIntervalLayout;
    private LinearLayout vibrationIntervalLayout;
    private LinearLayout dismissSoundAfterLayout;
    private View volumeOptionView;
    private View soundOptionView;
    private View isGradualView;
    private View startDelayView;
    TextView alarmIntervalDescription;
    TextView vibrationIntervalDescription;
    private View dismissSoundAfterView;
    TextView dismissSoundAfterDescription;
    TextView alarmTypeDescription;
    TextView soundDescription;
    /**
     * Loaded only for title types 2 and 3, so it stays false elsewhere; while it is true,
     * updateVisibility hides every settings row.
     */
    boolean disableMc;
    /**
     * Mirrors the vibration check box and decides whether the vibration interval row appears for
     * alarm types other than 1.
     */
    boolean vibrationEnabled;


    /**
     * Base preference names. onCreate may replace each one with a mode-suffixed name, and the copy
     * action reads the same unsuffixed names as its source.
     */
    String alarmTypeKey = "alarm_type_option";
    String seekbarVolumeKey = "seekbar_volume";
    String isGradualKey = "ch_is_gradual";
    String vibrationKey = "ch_vibration";
    String soundOptionKey = "alarm_sound_option";
    private String soundUriKey = "alarm_sound_uri";
    String startDelayKey = "seekbar_start_delay";
    String intervalKey = "seekbar_interval";
    String vibrationIntervalKey = "interval_vibration";
    String vibrationIntervalNoSoundKey = "interval_vibration_no_sound";
    String dismissKey = "seekbar_dismiss";
    String disableMcKey = "ch_disable_mc";



    /**
     * An inflate failure is swallowed and true is still returned, so the screen keeps working
     * without the copy and reset items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        try {
            getMenuInflater().inflate(R.menu.menu_silent, menu);
        } catch (Exception e) {
            //do nothing
        }

        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, because every view field in
        // this class comes from it.
        setContentView(R.layout.main_silent);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; when it is found it becomes the action bar, and
        // its back arrow closes the screen.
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



        // Without extras, the keys stay unsuffixed, titleType stays 0 and no title is set here.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            this.modeType = bundle.getString("mode_type");
            // The suffix has to be applied before setupViews, which reads every key. Example:
            // mode_type "silent" turns "seekbar_volume" into "seekbar_volume_silent".
            if(this.modeType != null && !this.modeType.equals("")){
                this.alarmTypeKey = "alarm_type_option_" + this.modeType;
                this.seekbarVolumeKey = "seekbar_volume_" + this.modeType;
                this.isGradualKey = "ch_is_gradual_" + this.modeType;
                this.vibrationKey = "ch_vibration_" + this.modeType;
                this.soundOptionKey = "alarm_sound_option_" + this.modeType;
                this.soundUriKey = "alarm_sound_uri_" + this.modeType;
                this.startDelayKey = "seekbar_start_delay_" + this.modeType;
                this.intervalKey = "seekbar_interval_" + this.modeType;
                this.vibrationIntervalKey = "interval_vibration_" + this.modeType;
                this.vibrationIntervalNoSoundKey = "interval_vibration_no_sound_" + this.modeType;
                this.dismissKey = "seekbar_dismiss_" + this.modeType;
                this.disableMcKey = "ch_disable_mc_" + this.modeType;
            }
            // Bundle.getInt returns 0 when the extra is missing. Types 4 and 5 reuse the silent
            // title and 6 and 7 the vibration title; a value above 7 sets no title.
            this.titleType = bundle.getInt("title_type");
            if(this.titleType == 0){
                setTitle(getText(R.string.alarm_on_silent_title));
            }else if(this.titleType == 1){
                setTitle(getText(R.string.alarm_on_vibration_title));
            }else if(this.titleType == 2){//white list
                setTitle(getText(R.string.whitelist));
            }else if(this.titleType == 3){//black List
                setTitle(getText(R.string.blacklist));
            }else if(this.titleType == 4){
                setTitle(getText(R.string.alarm_on_silent_title));
            }else if(this.titleType == 5){
                setTitle(getText(R.string.alarm_on_silent_title));
            }else if(this.titleType == 6){
                setTitle(getText(R.string.alarm_on_vibration_title));
            }else if(this.titleType == 7){
                setTitle(getText(R.string.alarm_on_vibration_title));
            }
            // The list screens, title types 2 and 3, add two rows that open this same activity for
            // the silent and vibration modes, plus a row that turns off the settings for this
            // mode.
            if(this.titleType == 2 || this.titleType == 3){
                this.onSilentLayout = (LinearLayout) findViewById(R.id.ll_on_silent);
                this.onVibrationLayout = (LinearLayout) findViewById(R.id.ll_on_vibration);
                this.onSilentView = findViewById(R.id.view_on_silent);
                this.onVibrationView = findViewById(R.id.view_on_vibration);
                final LinearLayout disableMcLayout = (LinearLayout) findViewById(R.id.ll_disable_mc);
                final View disableMcView = findViewById(R.id.view_disable_mc);
                final CheckBox disableMcCheckBox = (CheckBox)findViewById(R.id.ch_disable_mc);
                disableMcLayout.setVisibility(View.VISIBLE);
                disableMcView.setVisibility(View.VISIBLE);
                this.onSilentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new instance is stacked with title type 0 and mode "silent", so it
                        // edits the "_silent" keys, separate from this screen's keys.
                        Intent intent = new Intent(getApplicationContext(), MainSilentActivity.class);
                        intent.putExtra("title_type", 0);
                        intent.putExtra("mode_type","silent");
                        startActivity(intent);
                    }
                });

                this.onVibrationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), MainSilentActivity.class);
                        intent.putExtra("title_type", 1);
                        intent.putExtra("mode_type","vibration");
                        startActivity(intent);
                    }
                });

                // Flips the box, keeps disableMc in step and stores 1 or 0, then recomputes the
                // rows with the current alarmType.
                disableMcLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(disableMcCheckBox.isChecked()){
                            disableMcCheckBox.setChecked(false);
                            disableMc = false;
                            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, disableMcKey, 0);
                        }else{
                            disableMcCheckBox.setChecked(true);
                            disableMc = true;
                            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, disableMcKey, 1);
                        }
                        updateVisibility(alarmType);
                    }
                });

            }

        }

        // Views shared by every title type. They must be found before setupViews runs, because
        // updateVisibility dereferences each of them.
        this.volumeOptionLayout = (LinearLayout) findViewById(R.id.ll_alarm_volume_option);
        this.volumeOptionView = findViewById(R.id.view_alarm_volume_option);
        this.soundOptionLayout = (LinearLayout) findViewById(R.id.ll_alarm_sound_option);
        this.soundOptionView = findViewById(R.id.view_alarm_sound_option);
        this.isGradualLayout = (LinearLayout) findViewById(R.id.ll_is_gradual);
        this.isGradualView = findViewById(R.id.view_is_gradual);
        this.startDelayLayout = (LinearLayout) findViewById(R.id.ll_alarm_start_delay_option);
        this.startDelayView = findViewById(R.id.view_alarm_start_delay_option);
        this.alarmIntervalLayout = (LinearLayout) findViewById(R.id.ll_alarm_interval_option);
        this.alarmIntervalView = findViewById(R.id.view_alarm_interval_option);
        this.vibrationIntervalLayout = (LinearLayout) findViewById(R.id.ll_vibration_interval_option);
        this.vibrationIntervalView = findViewById(R.id.view_vibration_interval_option);
        this.startDelayDescription = (TextView) findViewById(R.id.tv_alarm_start_delay_option_description);
        this.dismissSoundAfterLayout = (LinearLayout) findViewById(R.id.ll_alarm_dismiss_sound_after);
        this.dismissSoundAfterView = findViewById(R.id.view_alarm_dismiss_sound_after);
        this.soundDescription = (TextView) findViewById(R.id.tv_alarm_sound_option_description);
        this.alarmIntervalDescription = (TextView) findViewById(R.id.tv_alarm_interval_option_description);
        this.vibrationIntervalDescription = (TextView) findViewById(R.id.tv_vibration_interval_option_description);
        this.dismissSoundAfterDescription = (TextView) findViewById(R.id.tv_alarm_dismiss_sound_after_description);
        this.vibrationLayout = (LinearLayout) findViewById(R.id.ll_vibration);
        this.alarmTypeLayout = (LinearLayout) findViewById(R.id.ll_alarm_type_option);
        this.alarmTypeDescription = (TextView) findViewById(R.id.tv_alarm_type_option_description);

        // Runs once the keys and views are ready; every saved dialog change calls it again to
        // reload the screen.
        setupViews();

    }

    /**
     * Reads each stored setting into its widget and label and attaches a fresh handler to each
     * row, replacing the handler from any earlier call. alarmType is loaded first because
     * updateVisibility and the start-delay, vibration-interval and dismiss labels below all depend
     * on it.
     */
    private void setupViews(){

        // The default here depends on titleType; readAlarmPref picks it.
        this.alarmType = (int) readAlarmPref(alarmTypeKey);

        if(this.titleType == 2 || this.titleType == 3) {
            // The disable flag is stored as a long, where 1 means disabled; it must be read before
            // updateVisibility runs below.
            this.disableMc = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,this.disableMcKey,0) == 1;
            ((CheckBox)findViewById(R.id.ch_disable_mc)).setChecked(this.disableMc);
        }

        this.alarmTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current alarmType as the pre-checked row and the mode's key to save
                // into.
                showAlarmTypeDialog(titleType, alarmType, alarmTypeKey);
            }
        });

        // Volume is a step index read with 9 as the fallback argument; the reset action writes the
        // same 9.
        long seekBarVolume = MissedCallUtils.getPreferenceLong(MainSilentActivity.this, this.seekbarVolumeKey, 9);
        final TextView descriptionVolume = (TextView) findViewById(R.id.tv_alarm_volume_option_description);
        final SeekBar volumeSeekBar = (SeekBar)findViewById(R.id.seekbar_volume);
        volumeSeekBar.setProgress((int) seekBarVolume);
        // Index n shows (n + 1) × 10 percent for n from 0 to 8; 9 and any other value fall to the
        // default case and show 100%. Example: a stored 4 shows 50%.
        switch ((int)seekBarVolume) {
            case 0:
                descriptionVolume.setText("10%");
                break;
            case 1:
                descriptionVolume.setText("20%");
                break;
            case 2:
                descriptionVolume.setText("30%");
                break;
            case 3:
                descriptionVolume.setText("40%");
                break;
            case 4:
                descriptionVolume.setText("50%");
                break;
            case 5:
                descriptionVolume.setText("60%");
                break;
            case 6:
                descriptionVolume.setText("70%");
                break;
            case 7:
                descriptionVolume.setText("80%");
                break;
            case 8:
                descriptionVolume.setText("90%");
                break;
            default:
                descriptionVolume.setText("100%");
                break;
        }
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //do nothing
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //do nothing
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as above. fromUser is not checked, so every progress change is
                // written at once, with no OK step.
                switch (progress) {
                    case 0:
                        descriptionVolume.setText("10%");
                        break;
                    case 1:
                        descriptionVolume.setText("20%");
                        break;
                    case 2:
                        descriptionVolume.setText("30%");
                        break;
                    case 3:
                        descriptionVolume.setText("40%");
                        break;
                    case 4:
                        descriptionVolume.setText("50%");
                        break;
                    case 5:
                        descriptionVolume.setText("60%");
                        break;
                    case 6:
                        descriptionVolume.setText("70%");
                        break;
                    case 7:
                        descriptionVolume.setText("80%");
                        break;
                    case 8:
                        descriptionVolume.setText("90%");
                        break;
                    default:
                        descriptionVolume.setText("100%");
                        break;
                }
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, seekbarVolumeKey, progress);
            }
        });

        // Shows either the picked sound's title or the default sound's title, depending on the
        // stored sound option.
        refreshSoundTitle();
        this.soundOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoundOptionDialog();
            }
        });



        // Local view found by the same id as the isGradualLayout field; the click handler is
        // attached through it.
        final LinearLayout isGradualLayout = (LinearLayout) findViewById(R.id.ll_is_gradual);
        final CheckBox isGradualCheckBox = (CheckBox)findViewById(R.id.ch_is_gradual);
        // Gradual is read with 1 as the fallback, so the box starts checked; only a stored value
        // other than 1 clears it.
        long isGradualPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,isGradualKey,1);
        if (isGradualPreference == 1){
            isGradualCheckBox.setChecked(true);
        } else {
            isGradualCheckBox.setChecked(false);
        }
        // Toggling writes 0 or 1 straight away. No row visibility depends on this setting, so no
        // refresh follows.
        isGradualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isGradualCheckBox.isChecked()){
                    isGradualCheckBox.setChecked(false);
                    MissedCallUtils.savePreferenceLong(MainSilentActivity.this, isGradualKey, 0);
                }else{
                    isGradualCheckBox.setChecked(true);
                    MissedCallUtils.savePreferenceLong(MainSilentActivity.this, isGradualKey, 1);
                }
            }
        });

        final CheckBox vibrationCheckBox = (CheckBox)findViewById(R.id.ch_vibration);
        // readAlarmPref supplies the default by title type, and only a stored 1 counts as on.
        long vibration = readAlarmPref(this.vibrationKey);
        if (vibration == 1){
            vibrationCheckBox.setChecked(true);
            this.vibrationEnabled = true;
        } else {
            vibrationCheckBox.setChecked(false);
            this.vibrationEnabled = false;
        }
        // Vibration changes which rows appear, so the handler refreshes visibility after saving.
        this.vibrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vibrationCheckBox.isChecked()){
                    vibrationCheckBox.setChecked(false);
                    vibrationEnabled = false;
                    MissedCallUtils.savePreferenceLong(MainSilentActivity.this, vibrationKey, 0);
                }else{
                    vibrationCheckBox.setChecked(true);
                    vibrationEnabled = true;
                    MissedCallUtils.savePreferenceLong(MainSilentActivity.this, vibrationKey, 1);
                }
                updateVisibility(alarmType);
            }
        });
        // Must follow the reads of alarmType, disableMc and vibrationEnabled above, since it uses
        // all three.
        updateVisibility(this.alarmType);

        TextView startDelayTitleDescription = (TextView) findViewById(R.id.tv_alarm_start_delay_option_title);
        // Alarm type 0 uses the _a wording for both the title and the description; every other
        // type uses the _n wording.
        if(alarmType == 0)
            startDelayTitleDescription.setText(getText(R.string.alarm_start_delay_option_title_a));
        else
            startDelayTitleDescription.setText(getText(R.string.alarm_start_delay_option_title_n));
        // The start delay is stored as an index, 0 when unset, and turned into text by
        // getSnoozeLabel before it goes into the description format string.
        String startDelayLabel = MissedCallUtils.getSnoozeLabel(this, (int) MissedCallUtils.getPreferenceLong(this, startDelayKey, 0));
        String startDelayText = alarmType == 0
                ? String.format((String) getResources()
                .getText(R.string.alarm_start_delay_option_description_a), startDelayLabel)
                : String.format((String) getResources()
                .getText(R.string.alarm_start_delay_option_description_n), startDelayLabel);
        startDelayDescription.setText(startDelayText);
        this.startDelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDelayDialog();
            }
        });

        // The repeat interval is stored as the label index itself, read with 9 as the fallback;
        // its dialog shows it one step lower on the seek bar.
        String intervalLabel = MissedCallUtils.getSnoozeLabel(this, (int) MissedCallUtils.getPreferenceLong(this, this.intervalKey, 9));
        String intervalText = String.format((String) getResources()
                .getText(R.string.alarm_interval_option_description), intervalLabel);
        alarmIntervalDescription.setText(intervalText);
        this.alarmIntervalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntervalDialog(false);
            }
        });

        // Alarm type 0 and type 2 keep separate vibration intervals, read with fallbacks 0 and 11.
        // Any other alarm type leaves this description text as it was.
        if(alarmType == 0){
            String vibrationLabel = MissedCallUtils.getIntervalLabel(this, (int) MissedCallUtils.getPreferenceLong(this, vibrationIntervalKey, 0));
            String vibrationText = String.format((String) getResources()
                    .getText(R.string.alarm_interval_option_description), vibrationLabel);
            vibrationIntervalDescription.setText(vibrationText);
        } else if (alarmType == 2){
            String vibrationLabel = MissedCallUtils.getIntervalLabel(this, (int) MissedCallUtils.getPreferenceLong(this, vibrationIntervalNoSoundKey, 11));
            String vibrationText = String.format((String) getResources()
                    .getText(R.string.alarm_interval_option_description), vibrationLabel);
            vibrationIntervalDescription.setText(vibrationText);
        }
        this.vibrationIntervalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntervalDialog(true);
            }
        });
        TextView dismissTitleDescription = (TextView) findViewById(R.id.tv_alarm_dismiss_sound_after_title);

        if(alarmType == 0)
            dismissTitleDescription.setText(getText(R.string.alarm_dismiss_sound_after_title_a));
        else
            dismissTitleDescription.setText(getText(R.string.alarm_dismiss_sound_after_title_n));
        // The dismiss index is read with 13 as the fallback, and its dialog can only store values
        // from 4 to 22.
        String dismissLabel = MissedCallUtils.getSnoozeLabel(this, (int) MissedCallUtils.getPreferenceLong(this, dismissKey, 13));
        String dismissText = alarmType == 0
                ? String.format((String) getResources()
                .getText(R.string.alarm_dismiss_sound_after_description_a), dismissLabel)
                : String.format((String) getResources()
                .getText(R.string.alarm_dismiss_sound_after_description_n), dismissLabel);
        dismissSoundAfterDescription.setText(dismissText);
        this.dismissSoundAfterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDismissDialog();
            }
        });
    }


    /**
     * Returns the stored alarm-type or vibration value with a default chosen by titleType; any
     * other key, and a null or empty key, gives 0. Keys are matched against the current field
     * values, so it must be called after onCreate has applied the mode suffix. Example: titleType
     * 2 reads alarm type with default 0 and vibration with default 1, while titleType 3 gets 2 and
     * 0.
     */
    private long readAlarmPref(String key){

        if(key == null || key.equals("")) {
            return 0;
        }

        if(key.equals(this.alarmTypeKey)){
            // These defaults agree with the values the reset action writes for the same title
            // types.
            if(titleType == 2) {
                return MissedCallUtils.getPreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 0);
            } else {
                return MissedCallUtils.getPreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
            }
        } else if(key.equals(this.vibrationKey)){
            if(titleType == 1 || titleType == 2 || titleType == 6 ) {
                return MissedCallUtils.getPreferenceLong(MainSilentActivity.this, this.vibrationKey, 1);
            } else {
                return MissedCallUtils.getPreferenceLong(MainSilentActivity.this, this.vibrationKey, 0);
            }
        } else {
            return 0;
        }
    }

    /**
     * Handles the home, copy and reset items and returns true for every selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        } else if(id == R.id.action_copy){
            // The disable flag is copied only on the list screens, the only screens that show it.
            if(titleType == 2 || titleType == 3){
                long disableMcPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"ch_disable_mc",0);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this,disableMcKey,disableMcPreference);
            }

            long alarmTypeOptionPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"alarm_type_option",0);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,alarmTypeKey,alarmTypeOptionPreference);

            long volumePreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"seekbar_volume",9);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,seekbarVolumeKey,volumePreference);

            long isGradualPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"ch_is_gradual",1);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,isGradualKey,isGradualPreference);

            long vibrationPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"ch_vibration",1);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,vibrationKey,vibrationPreference);

            long alarmSoundOptionPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"alarm_sound_option",0);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,soundOptionKey,alarmSoundOptionPreference);

            // The sound URI is a string preference, so it is read and written with the string
            // variants of the helper.
            String alarmSoundUriPreference = MissedCallUtils.getPreference(MainSilentActivity.this,"alarm_sound_uri","");
            MissedCallUtils.savePreference(MainSilentActivity.this,soundUriKey,alarmSoundUriPreference);

            long startDelayPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"seekbar_start_delay",0);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,startDelayKey,startDelayPreference);

            long intervalPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"seekbar_interval",9);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,intervalKey,intervalPreference);

            long vibrationIntervalPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"interval_vibration",0);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,vibrationIntervalKey,vibrationIntervalPreference);

            long vibrationIntervalNoSoundPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"interval_vibration_no_sound",11);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,vibrationIntervalNoSoundKey,vibrationIntervalNoSoundPreference);

            long dismissPreference = MissedCallUtils.getPreferenceLong(MainSilentActivity.this,"seekbar_dismiss",13);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this,dismissKey,dismissPreference);

            // Reloads every widget from the keys just written, before the toast confirms the copy.
            setupViews();

            //MESSAGES
            String message = getResources().getText(R.string.menu_copy_complete).toString();
            Toast.makeText(MainSilentActivity.this, message, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_reset) {

            // Resets alarm type and vibration per title type to the same defaults readAlarmPref
            // applies. Type 2 gets alarm type 0 with vibration on, types 1 and 6 get type 2 with
            // vibration on, and types 0, 3, 4, 5 and 7 get type 2 with vibration off. A title type
            // above 7 skips these two keys, and only types 2 and 3 clear the disable flag.
            if (this.titleType == 0) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 0);
            } else if (this.titleType == 1) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 1);
            } else if (this.titleType == 2) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.disableMcKey, 0);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 0);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 1);
            } else if (this.titleType == 3) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.disableMcKey, 0);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 0);
            } else if (this.titleType == 4) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 0);
            } else if (this.titleType == 5) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 0);
            } else if (this.titleType == 6) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 1);
            } else if (this.titleType == 7) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.alarmTypeKey, 2);
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationKey, 0);
            }

            // Settings shared by every title type go back to the fallbacks used when they are
            // read: volume 9, gradual on, sound option 0 with an empty URI.
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.seekbarVolumeKey, 9);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.isGradualKey, 1);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.soundOptionKey, 0);
            MissedCallUtils.savePreference(MainSilentActivity.this, this.soundUriKey, "");

            // The timing indexes go back to their read fallbacks: start delay 0, repeat interval
            // 9, vibration intervals 0 and 11, and dismiss 13.
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.startDelayKey, 0);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.intervalKey, 9);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationIntervalKey, 0);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.vibrationIntervalNoSoundKey, 11);
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.dismissKey, 13);

            // Reloads the widgets and recomputes the rows from the values just written.
            setupViews();
            //MESSAGES
            String message = getResources().getText(R.string.menu_reset_complete).toString();
            Toast.makeText(MainSilentActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Sets which settings rows and their divider views show. The parameter shadows the alarmType
     * field, and every call passes the field. When disableMc is set, everything is hidden,
     * including the alarm type row. Otherwise type 0 shows the sound and timing rows without the
     * repeat interval; type 1 adds the repeat interval and drops the vibration interval; any other
     * value hides the sound, start delay and dismiss rows.
     */
    void updateVisibility(int alarmType){

            if (this.disableMc) {
                this.alarmTypeLayout.setVisibility(View.GONE);
                this.volumeOptionLayout.setVisibility(View.GONE);
                this.volumeOptionView.setVisibility(View.GONE);
                this.soundOptionLayout.setVisibility(View.GONE);
                this.soundOptionView.setVisibility(View.GONE);
                this.isGradualLayout.setVisibility(View.GONE);
                this.isGradualView.setVisibility(View.GONE);
                this.alarmIntervalLayout.setVisibility(View.GONE);
                this.alarmIntervalView.setVisibility(View.GONE);
                this.vibrationIntervalLayout.setVisibility(View.GONE);
                this.vibrationIntervalView.setVisibility(View.GONE);
                this.startDelayLayout.setVisibility(View.GONE);
                this.dismissSoundAfterLayout.setVisibility(View.GONE);
                this.startDelayView.setVisibility(View.GONE);
                this.dismissSoundAfterView.setVisibility(View.GONE);
                this.vibrationLayout.setVisibility(View.GONE);
                // onCreate sets these four fields together for title types 2 and 3, so checking
                // one for null covers all four.
                if (this.onSilentLayout != null) {
                    this.onSilentLayout.setVisibility(View.GONE);
                    this.onVibrationLayout.setVisibility(View.GONE);
                    this.onSilentView.setVisibility(View.GONE);
                    this.onVibrationView.setVisibility(View.GONE);
                }
            } else {
                this.alarmTypeLayout.setVisibility(View.VISIBLE);
                this.vibrationLayout.setVisibility(View.VISIBLE);
                // The mode rows exist only on the list screens, so only those screens show them
                // again.
                if (this.titleType == 2 || this.titleType == 3) {
                    if (this.onSilentLayout != null) {
                        this.onSilentLayout.setVisibility(View.VISIBLE);
                        this.onVibrationLayout.setVisibility(View.VISIBLE);
                        this.onSilentView.setVisibility(View.VISIBLE);
                        this.onVibrationView.setVisibility(View.VISIBLE);
                    }
                }
                if (alarmType == 0) {
                    this.alarmTypeDescription.setText(getResources().getText(R.string.preference_alarm_type_alarm));
                    this.volumeOptionLayout.setVisibility(View.VISIBLE);
                    this.volumeOptionView.setVisibility(View.VISIBLE);
                    this.soundOptionLayout.setVisibility(View.VISIBLE);
                    this.soundOptionView.setVisibility(View.VISIBLE);
                    this.isGradualLayout.setVisibility(View.VISIBLE);
                    this.isGradualView.setVisibility(View.VISIBLE);
                    this.alarmIntervalLayout.setVisibility(View.GONE);
                    this.alarmIntervalView.setVisibility(View.GONE);
                    // For the alarm type, the vibration interval row follows the vibration check
                    // box.
                    if (this.vibrationEnabled) {
                        this.vibrationIntervalLayout.setVisibility(View.VISIBLE);
                        this.vibrationIntervalView.setVisibility(View.VISIBLE);
                    } else {
                        this.vibrationIntervalLayout.setVisibility(View.GONE);
                        this.vibrationIntervalView.setVisibility(View.GONE);
                    }
                    this.startDelayLayout.setVisibility(View.VISIBLE);
                    this.dismissSoundAfterLayout.setVisibility(View.VISIBLE);
                    this.startDelayView.setVisibility(View.VISIBLE);
                    this.dismissSoundAfterView.setVisibility(View.VISIBLE);
                } else if (alarmType == 1) {
                    this.alarmTypeDescription.setText(getResources().getText(R.string.preference_alarm_type_notification));
                    this.volumeOptionLayout.setVisibility(View.VISIBLE);
                    this.volumeOptionView.setVisibility(View.VISIBLE);
                    this.soundOptionLayout.setVisibility(View.VISIBLE);
                    this.soundOptionView.setVisibility(View.VISIBLE);
                    this.isGradualLayout.setVisibility(View.VISIBLE);
                    this.isGradualView.setVisibility(View.VISIBLE);
                    this.alarmIntervalLayout.setVisibility(View.VISIBLE);
                    this.alarmIntervalView.setVisibility(View.VISIBLE);
                    this.vibrationIntervalLayout.setVisibility(View.GONE);
                    this.vibrationIntervalView.setVisibility(View.GONE);
                    this.startDelayLayout.setVisibility(View.VISIBLE);
                    this.dismissSoundAfterLayout.setVisibility(View.VISIBLE);
                    this.startDelayView.setVisibility(View.VISIBLE);
                    this.dismissSoundAfterView.setVisibility(View.VISIBLE);
                } else {
                    this.alarmTypeDescription.setText(getResources().getText(R.string.preference_alarm_type_none));
                    this.volumeOptionLayout.setVisibility(View.GONE);
                    this.volumeOptionView.setVisibility(View.GONE);
                    this.soundOptionLayout.setVisibility(View.GONE);
                    this.soundOptionView.setVisibility(View.GONE);
                    this.isGradualLayout.setVisibility(View.GONE);
                    this.isGradualView.setVisibility(View.GONE);
                    this.alarmIntervalLayout.setVisibility(View.GONE);
                    this.alarmIntervalView.setVisibility(View.GONE);
                    if (this.vibrationEnabled) {
                        this.vibrationIntervalLayout.setVisibility(View.VISIBLE);
                        this.vibrationIntervalView.setVisibility(View.VISIBLE);
                    } else {
                        this.vibrationIntervalLayout.setVisibility(View.GONE);
                        this.vibrationIntervalView.setVisibility(View.GONE);
                    }
                    this.startDelayLayout.setVisibility(View.GONE);
                    this.dismissSoundAfterLayout.setVisibility(View.GONE);
                    this.startDelayView.setVisibility(View.GONE);
                    this.dismissSoundAfterView.setVisibility(View.GONE);
                }
                // The default sound depends on the alarm type, so the sound label is refreshed
                // each time visibility is recomputed.
                refreshSoundTitle();
            }
    }

    /**
     * Handles the ringtone picker started with request code 1 in showSoundOptionDialog. resultCode
     * is not checked; a missing intent or picked URI leaves the preferences unchanged. When the
     * picked sound's title can be read, the title is shown, the URI string is stored and the sound
     * option becomes 1. If the lookup throws, a toast appears and nothing is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            try {
                Uri ringTone = null;
                if (intent != null) { ringTone = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI); }
                Log.d("onActivityResult", "ringTone selected is " + ringTone);
                if(ringTone != null) {
                    try {
                        Ringtone ringtone = RingtoneManager.getRingtone(MainSilentActivity.this, ringTone);
                        String title = ringtone.getTitle(MainSilentActivity.this);
                        soundDescription.setText(title);
                        // Stored in string form, which loadSoundUriTitle later parses back into a
                        // Uri.
                        MissedCallUtils.savePreference(MainSilentActivity.this, this.soundUriKey, ringTone.toString());
                        MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.soundOptionKey, 1);
                    }catch(Exception e){
                        Toast.makeText(MainSilentActivity.this, R.string.error_set_sound, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * Sound option 0 means the system default sound; any other value means the stored URI.
     */
    private void refreshSoundTitle(){
        long sound = MissedCallUtils.getPreferenceLong(MainSilentActivity.this, this.soundOptionKey, 0);
        if(sound == 0){
            showDefaultSoundTitle();
        }else{
            loadSoundUriTitle();
        }
    }
    /**
     * An empty stored URI, or any failure while reading its title, writes the option back to 0, so
     * later loads go straight to the default title.
     */
    private void loadSoundUriTitle(){
        String uriString = MissedCallUtils.getPreference(MainSilentActivity.this, this.soundUriKey,"");
        Ringtone ringtone;
        try {
            if(uriString == null || uriString.equals("")) {
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.soundOptionKey, 0);
                showDefaultSoundTitle();
                return;
            }
            Uri notification = Uri.parse(uriString);
            ringtone = RingtoneManager.getRingtone(MainSilentActivity.this, notification);
            String title = ringtone.getTitle(MainSilentActivity.this);
            this.soundDescription.setText(title);
        }catch (Exception e) {
            MissedCallUtils.savePreferenceLong(MainSilentActivity.this, this.soundOptionKey, 0);
            showDefaultSoundTitle();
        }
    }
    /**
     * Shows the title of the system default sound: the alarm default for alarm type 0 and the
     * notification default otherwise, the same types handed to the picker. If the lookup throws,
     * the generic default string is shown instead. It returns early while soundDescription is
     * unset.
     */
    final void showDefaultSoundTitle(){
        try {
            if(soundDescription == null) {
                return;
            }
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (this.alarmType == 0)
                notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            Ringtone defaultRingtone = RingtoneManager.getRingtone(MainSilentActivity.this, notificationSound);
            String defaultTitle = defaultRingtone.getTitle(MainSilentActivity.this);
            this.soundDescription.setText(defaultTitle);
        }catch (Exception e){
            soundDescription.setText(getText(R.string.preference_default));
        }
    }


    /**
     * Turns an index into text through getSnoozeLabel; the start delay, repeat interval and
     * dismiss dialogs all use this scale.
     */
    final void setStartDelayText(TextView textView, int sb){
        String delay = MissedCallUtils.getSnoozeLabel(this, sb);
        textView.setText(delay);
    }

    /**
     * Uses getIntervalLabel instead; only the vibration interval uses this scale.
     */
    final void setIntervalText(TextView textView, int sb){
        String interval = MissedCallUtils.getIntervalLabel(this, sb);
        textView.setText(interval);
    }

    /**
     * Single-choice list from the alarm_type_option array with checkedItem pre-checked. Tapping a
     * row stores its index under key immediately and reloads the screen. The only button, labelled
     * with the platform cancel text, just closes the dialog.
     */
    private void showAlarmTypeDialog(int dialogType, int checkedItem, final String key){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(R.array.alarm_type_option, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The row position is stored directly, so the order of alarm_type_option must
                // match the alarm type values updateVisibility tests.
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, key, which);
                dialogInterface.dismiss();
                // setupViews re-reads alarmType, relabels the rows and recomputes visibility;
                // without this call the screen would keep showing the old type.
                setupViews();
            }
        }).setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Requested before show, because window features cannot be requested once the dialog
        // content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Pre-checks the stored sound option. Row 0 stores the default choice and shows the default
     * title; any other row opens the system ringtone picker and leaves the stored option unchanged
     * until a URI comes back.
     */
    private void showSoundOptionDialog(){
        long soundOption = MissedCallUtils.getPreferenceLong(this, this.soundOptionKey, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(R.array.alarm_sound_option, (int) soundOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (which == 0) {
                    MissedCallUtils.savePreferenceLong(MainSilentActivity.this, soundOptionKey, 0);
                    showDefaultSoundTitle();
                } else {
                    // The picked sound is stored in onActivityResult
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    // The picker type follows the same rule as showDefaultSoundTitle: alarm sounds
                    // for alarm type 0, notification sounds otherwise.
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                            alarmType == 0 ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION);
                    startActivityForResult(intent, 1);
                }
            }
        }).setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Custom dialog whose seek bar position is the stored index itself, with the maximum taken
     * from the layout. The label follows the bar as it moves; OK stores the position and reloads
     * the screen, while Cancel or the back key discards it.
     */
    private void showStartDelayDialog(){
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        long startDelay = MissedCallUtils.getPreferenceLong(this, this.startDelayKey, 0);
        final TextView descriptionSeekBar = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        int value = (int) startDelay;
        seekBar.setProgress(value);
        setStartDelayText(descriptionSeekBar, value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                setStartDelayText(descriptionSeekBar, progress);
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the raw position, because the start delay has no offset, unlike the
                // interval and dismiss bars.
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, startDelayKey, seekBar.getProgress());
                setupViews();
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
     * Reuses the start-delay layout for two settings: the vibration interval when vibration is
     * true, otherwise the repeat interval. Each case sets the bar's maximum in code, overriding
     * the layout. OK stores the value for the chosen setting and reloads the screen.
     */
    private void showIntervalDialog(final boolean vibration){
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        long interval = MissedCallUtils.getPreferenceLong(this, this.intervalKey, 9);
        final TextView descriptionSeekBar = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        // The vibration interval is stored as the raw seek position, from 0 to 24. Alarm type 0
        // uses vibrationIntervalKey and all other types use vibrationIntervalNoSoundKey.
        if (vibration) {
            int value;
            if (this.alarmType == 0) {
                value = (int) MissedCallUtils.getPreferenceLong(this, this.vibrationIntervalKey, 0);
            } else {
                value = (int) MissedCallUtils.getPreferenceLong(this, this.vibrationIntervalNoSoundKey, 11);
            }
            // The maximum is set before the progress, so stored values up to 24 are not cut off by
            // the layout's own maximum.
            seekBar.setMax(24);
            seekBar.setProgress(value);
            setIntervalText(descriptionSeekBar, value);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    setIntervalText(descriptionSeekBar, progress);
                }
            });
        } else {
            // The repeat interval is stored one above the bar position. Example: a stored 9 sets
            // progress 8 and the label shows 9; with maximum 21, stored values 1 to 22 fit.
            int value = (int) interval;
            seekBar.setMax(21);
            seekBar.setProgress(value - 1);
            setStartDelayText(descriptionSeekBar, value);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // The label shows progressToInterval(progress), which is exactly the value OK
                    // will store.
                    setStartDelayText(descriptionSeekBar, progressToInterval(progress));
                }
            });
        }
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target key depends on alarmType at the moment OK is pressed, the same rule
                // used when the value was loaded.
                if (vibration) {
                    if (alarmType == 0) {
                        MissedCallUtils.savePreferenceLong(MainSilentActivity.this, vibrationIntervalKey, seekBar.getProgress());
                    } else {
                        MissedCallUtils.savePreferenceLong(MainSilentActivity.this, vibrationIntervalNoSoundKey, seekBar.getProgress());
                    }
                } else {
                    MissedCallUtils.savePreferenceLong(MainSilentActivity.this, intervalKey, progressToInterval(seekBar.getProgress()));
                }
                setupViews();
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
     * The dismiss index is stored four above the bar position, and the bar's maximum is 18, so
     * only values 4 to 22 can be stored. Example: the fallback 13 sets progress 9, and moving the
     * bar to 0 shows and stores 4.
     */
    private void showDismissDialog(){
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_settings_start_delay);
        dialog.setCancelable(true);
        LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
        LinearLayout okLayout = (LinearLayout) dialog.findViewById(R.id.ll_ok);
        int value = (int) MissedCallUtils.getPreferenceLong(this, this.dismissKey, 13);
        final TextView descriptionSeekBar = (TextView) dialog.findViewById(R.id.tv_seekbar_start_delay);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar_start_delay);
        seekBar.setMax(18);
        seekBar.setProgress(value - 4);
        setStartDelayText(descriptionSeekBar, value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                setStartDelayText(descriptionSeekBar, progressToDismiss(progress));
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converted back with progressToDismiss, so the stored index matches the label the
                // user saw.
                MissedCallUtils.savePreferenceLong(MainSilentActivity.this, dismissKey, progressToDismiss(seekBar.getProgress()));
                setupViews();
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

    // The interval seek bar starts one step above the lowest label
    private int progressToInterval(int progress){
        // Example: progress 0 stores index 1, and the top progress 21 stores 22.
        return progress + 1;
    }

    // The dismiss seek bar starts four steps above the lowest label
    private int progressToDismiss(int progress){
        // Example: progress 0 gives 4, and the top progress 18 gives 22.
        return progress + 4;
    }

}
