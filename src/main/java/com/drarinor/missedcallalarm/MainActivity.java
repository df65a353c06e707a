/*
 * Settings screen that reads each option from MissedCallUtils preferences into its views at
 * startup and attaches a listener object to each row, passing this activity so listeners can call
 * back into the methods here. The alarm type decides which sound rows are visible and which system
 * default ringtone titles the sound row. Results come back through two channels: onActivityResult
 * handles the ringtone picker (code 1) and email settings (code 3), while
 * onRequestPermissionsResult routes permission codes 1, 2, 3 and 5 to openWhiteList,
 * openBlackList, enableSendEmail and showAlarmSoundDialog. Startup may also show an uninstall
 * offer and a permission explanation dialog.
 */
package com.drarinor.missedcallalarm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

public class MainActivity extends AppCompatActivity {

    public static final String PLAY_STORE_URL_PLUS = "https://market.android.com/details?id="; 


    /**
     * Preference keys used with MissedCallUtils. SEEKBAR_VOLUME holds seek bar progress 0 to 9,
     * and the option keys hold small integers stored as longs.
     */
    public static final String SEEKBAR_VOLUME = "seekbar_volume";
    public static final String SHOW_LATEST_FIRST = "show_latest_first";
    public static final String CH_DISABLE_MC = "ch_disable_mc";
    public static final String IS_VIBRATION = "ch_vibration";
    public static final String IS_GRADUAL = "ch_is_gradual";
    public static final String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";
    public static final String ALARM_SOUND_OPTION = "alarm_sound_option";
    public static final String ALARM_TYPE_OPTION = "alarm_type_option";
    public static final String ALARM_SOUND_URI = "alarm_sound_uri";

    TextView alarmSoundDescription;
    Switch sendEmailSwitch;
    private TextView sendEmailDescription;
    /**
     * Alarm type read at startup. showDefaultRingtoneTitle reads this field to pick the alarm
     * default (0) or the notification default (any other value).
     */
    int alarmType;
    /**
     * Built in onCreate from PLAY_STORE_URL_PLUS plus the package name. It stays empty if that
     * step throws.
     */
    private String marketUrl = "";
    /**
     * Static, so every instance shares it. It starts true, and onCreate sets it false when the
     * package name lacks free.
     */
    static boolean isFreeVersion = true;
    /**
     * Codes compared with the long values read from preferences. optionZero and optionOne double
     * as off and on.
     */
    private final int optionOne = 1;
    private final int optionTwo = 2;
    private final int optionThree = 3;
    private final int optionZero = 0;
    private final int optionOneValue = 1;
    private final int optionTwoValue = 2;
    private final int optionThreeValue = 3;
    private final int optionFour = 4;
	private final int optionFive = 5;
    /**
     * Rows and divider views that updateAlarmTypeView shows or hides together, so they must be
     * assigned before it runs.
     */
    private LinearLayout advancedSettingsLayout;
    private View advancedSettingsView;
    private LinearLayout alarmVolumeLayout;
    private View alarmVolumeView;
    private LinearLayout alarmSoundLayout;
    private View alarmSoundView;
    private LinearLayout isGradualLayout;
    private View isGradualView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
        
        try {
            String packageName = getApplicationContext().getPackageName();
            marketUrl = MainActivity.PLAY_STORE_URL_PLUS + packageName;
            // The edition is decided by the package name alone: any name not containing free
            // counts as the paid build.
            if (!packageName.contains("free")) MainActivity.isFreeVersion = false;
        } catch(Exception ex) {
            // do nothing
        	}
        
        
        LinearLayout lldisablemc = (LinearLayout) findViewById(R.id.ll_disable_mc);
        CheckBox chdisablemc = (CheckBox) findViewById(R.id.ch_disable_mc);
        // Only a stored 1 checks the box. Any other value, including the default 0, leaves it
        // unchecked.
        long isCh = MissedCallUtils.getPreferenceLong(this, CH_DISABLE_MC, optionZero);
        if (isCh == optionOne) 
            chdisablemc.setChecked(true);
        else
            chdisablemc.setChecked(false);
        lldisablemc.setOnClickListener(new DisableMcCheckListener(this, chdisablemc));

        advancedSettingsLayout = (LinearLayout) findViewById(R.id.ll_advanced_settings);
        advancedSettingsView = findViewById(R.id.view_advanced_settings);
        alarmVolumeLayout = (LinearLayout) findViewById(R.id.ll_alarm_volume_option);
        alarmVolumeView = findViewById(R.id.view_alarm_volume_option);
        alarmSoundLayout = (LinearLayout) findViewById(R.id.ll_alarm_sound_option);
        alarmSoundView = findViewById(R.id.view_alarm_sound_option);
        isGradualLayout = (LinearLayout) findViewById(R.id.ll_is_gradual);
        isGradualView = findViewById(R.id.view_is_gradual);

        // Send email functionality
        sendEmailDescription = (TextView) findViewById(R.id.tv_send_email_description);
        sendEmailSwitch = (Switch) findViewById(R.id.switch_send_email);
        alarmSoundDescription = (TextView) findViewById(R.id.tv_alarm_sound_option_description);

        String sendEmailAddress = MissedCallUtils.getPreference(this, "send_email_address", "");
        // Send time defaults to 9 and is turned into display text by getSnoozeLabel.
        long sendEmailSendTime = MissedCallUtils.getPreferenceLong(this, "send_email_sendtime", 9);
        String strSendTime = MissedCallUtils.getSnoozeLabel(this, (int)sendEmailSendTime);

        // A missing or empty address is shown as fixed text instead, so the description never has
        // an empty slot.
        if (sendEmailAddress == null || sendEmailAddress.equals("")) sendEmailAddress = "(###)";

        // The string resource is a format taking the address first and the send-time label second.
        String value = String.format((String) getResources().getText(R.string.send_email_description), sendEmailAddress, strSendTime);
        sendEmailDescription.setText(value);

        long sendEmailActive = MissedCallUtils.getPreferenceLong(this, "enable_send_email", 0);
        // Any non-zero stored value counts as enabled.
        if (sendEmailActive == 0) 
            sendEmailSwitch.setChecked(false);
        else
            sendEmailSwitch.setChecked(true);

        // Attached after the initial setChecked, so restoring the saved state does not fire the
        // listener.
        sendEmailSwitch.setOnCheckedChangeListener(new SendEmailCheckedListener(this));

        // ===== Alarm Type - Start =====
        LinearLayout alarmTypeLayout = (LinearLayout) findViewById(R.id.ll_alarm_type_option);
        // Must be read before updateAlarmTypeView, because that call ends in refreshSoundTitle,
        // which may read this field to choose the default ringtone.
        alarmType = (int)MissedCallUtils.getPreferenceLong(this, ALARM_TYPE_OPTION, optionZero);
            
        TextView alarmTypeDescription = (TextView) findViewById(R.id.tv_alarm_type_option_description);
       // Relies on the row fields and alarmSoundDescription assigned above. It sets row visibility
       // and refreshes the sound title.
       updateAlarmTypeView(alarmTypeDescription, alarmType);
              
       // Set event for White List
        LinearLayout llWhiteList = (LinearLayout) findViewById(R.id.ll_whitelist);
       llWhiteList.setOnClickListener(new OpenWhiteListListener(this));
            
        // Set event for Black List
       LinearLayout llBlackList = (LinearLayout) findViewById(R.id.ll_blacklist);
       llBlackList.setOnClickListener(new OpenBlackListListener(this));
            
       // Set event for Alarm Type 
       alarmTypeLayout.setOnClickListener(new AlarmTypeClickListener(this, alarmTypeDescription));
            
       // Set event for Advanced Settings
       advancedSettingsLayout.setOnClickListener(new OpenAdvancedSettingsListener(this));

       // Set event for Send Email
       LinearLayout sendEmailLayout = (LinearLayout) findViewById(R.id.ll_send_email);
       sendEmailLayout.setOnClickListener(new SendEmailClickListener(this));

        // Show Latest First
        LinearLayout showLatestFirstLayout = (LinearLayout) findViewById(R.id.ll_show_latest_first);
        CheckBox showLatestFirstCheckBox = (CheckBox) findViewById(R.id.ch_show_latest_first);
        // Unlike the disable option, this one defaults to 1, so a fresh install shows it checked.
        isCh = MissedCallUtils.getPreferenceLong(this, SHOW_LATEST_FIRST, optionOne);
        if (isCh == optionOne) 
            showLatestFirstCheckBox.setChecked(true);
        else
            showLatestFirstCheckBox.setChecked(false);
        showLatestFirstLayout.setOnClickListener(new ShowLatestFirstToggleListener(this, showLatestFirstCheckBox));        

        // ================ VOLUME - START =====================
        long volume = MissedCallUtils.getPreferenceLong(this, SEEKBAR_VOLUME, 9);

        TextView volumeDescription = (TextView)findViewById(R.id.tv_alarm_volume_option_description);
        
        SeekBar volumeBar = (SeekBar) findViewById(R.id.seekbar_volume);
        volumeBar.setProgress((int)volume);
        // The label is ten times (progress plus one) as a percent. For example, progress 4 shows
        // 50%, and values outside 0 to 9 show 100%.
        switch((int)volume) {
        	case 9:
        		volumeDescription.setText("100%");
        		break;
        	case 8:
        		volumeDescription.setText("90%");
        		break;
        	case 7:
        		volumeDescription.setText("80%");
        		break;
        	case 6:
        		volumeDescription.setText("70%");
        		break;
        	case 5:
        		volumeDescription.setText("60%");
        		break;
        	case 4:
        		volumeDescription.setText("50%");
        		break;
        	case 3:
        		volumeDescription.setText("40%");
        		break;
        	case 2:
        		volumeDescription.setText("30%");
        		break;
        	case 1:
        		volumeDescription.setText("20%");
        		break;
        	case 0:
        		volumeDescription.setText("10%");
        		break;
        	default:
        		volumeDescription.setText("100%");
        }

        // Add a listener to the seek bar
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, volumeDescription));
        
        // ==================== VOLUME - END ========================
                
        // ==========================================================
        // ALARM SOUND OPTION - START
        // ==========================================================
        refreshSoundTitle();
        alarmSoundLayout.setOnClickListener(new AlarmSoundClickListener(this));
        // ==========================================================
        // ALARM SOUND OPTION - END
        // ==========================================================

		// is gradual  - start
        LinearLayout isGradualLayout = (LinearLayout)findViewById(R.id.ll_is_gradual);
		CheckBox chIsGradual = (CheckBox) findViewById(R.id.ch_is_gradual);
		// Gradual and vibration (below) both default to on, which is 1.
		isCh = MissedCallUtils.getPreferenceLong(this, IS_GRADUAL, optionOne);
        
		if (isCh == optionOne)
			chIsGradual.setChecked(true);
		else
			chIsGradual.setChecked(false);
		isGradualLayout.setOnClickListener(new GradualCheckListener(this, chIsGradual));
		// is gradual  - end

        // is Vibration
        LinearLayout llVibration = (LinearLayout) findViewById(R.id.ll_vibration);
        CheckBox chVibration = (CheckBox) findViewById(R.id.ch_vibration);
        isCh = MissedCallUtils.getPreferenceLong(this, MainActivity.IS_VIBRATION, optionOne);
        if (isCh == optionOne)
            chVibration.setChecked(true);
        else
          chVibration.setChecked(false);  
        llVibration.setOnClickListener(new VibrationCheckListener(this, chVibration));        

        LinearLayout llBuy = (LinearLayout) findViewById(R.id.ll_buy);
        View vBuy = findViewById(R.id.view_buy);
        // The buy row and its divider are hidden only in the paid build. The click listener is
        // attached either way.
        if (!MainActivity.isFreeVersion) {
            llBuy.setVisibility(View.GONE);
            vBuy.setVisibility(View.GONE);
        }
        llBuy.setOnClickListener(new BuyClickListener(this));

        LinearLayout llRate = (LinearLayout) findViewById(R.id.ll_rate);
        llRate.setOnClickListener(new RateClickListener(this));
        
        LinearLayout llEmail = (LinearLayout) findViewById(R.id.ll_email);
        llEmail.setOnClickListener(new EmailUsClickListener(this));
        llEmail.setOnLongClickListener(new MenuLongClickListener(this));

        // ========= Translate ==========
        LinearLayout llTranslate = (LinearLayout) findViewById(R.id.ll_translate);
        llTranslate.setOnClickListener(new TranslationLinkClickListener(this));
        
        // Silent Mode Promo
        LinearLayout llSilentMode = (LinearLayout) findViewById(R.id.ll_silentmode);
        llSilentMode.setOnClickListener(new SilentModePromoClickListener(this));
        
        // Unread Gmail Promo
        LinearLayout llUnreadgmail = (LinearLayout) findViewById(R.id.ll_unreadgmail);
        llUnreadgmail.setOnClickListener(new GmailPromoClickListener(this));
        
        // More Apps
        View viewMoreApps = findViewById(R.id.view_more_apps);
        LinearLayout llMoreApps = (LinearLayout) findViewById(R.id.ll_more_apps);
        llMoreApps.setOnClickListener(new MoreAppsClickListener(this));
		
        // The paid build checks for a separately installed free edition under its own package name
        // plus free. For example, app checks for appfree. A package name that already contains
        // free skips the check.
        boolean isNotFree = true;
        boolean isFreeInstalled = false;
        String package_name = null;
        try {
            package_name = getApplicationContext().getPackageName();
            if (!package_name.contains("free"))
                isFreeInstalled = isPackageInstalled(package_name + "free");
            else 
                isNotFree = false;
        } catch(Exception ex) {
            // isFreeInstalled stays false here, so no dialog follows a failure.
            isNotFree = true;
        }


        // Offers removal through UninstallClickListener only when both flags hold; the negative
        // button is given DialogNoopListener.
        if (isNotFree && isFreeInstalled) {
            new AlertDialog.Builder(MainActivity.this)
            .setTitle(this.getString(R.string.delete))
            .setMessage(this.getString(R.string.delete_free_app))
            .setNegativeButton(android.R.string.no, new DialogNoopListener(MainActivity.this))
            .setPositiveButton(android.R.string.yes, new UninstallClickListener(MainActivity.this, package_name))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();        
        }

        if (Build.VERSION.SDK_INT >= 23) {

            // On API 23 and up, the dialog appears when any one of the three phone permissions is
            // missing.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_CALL_LOG) !=
                    PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_CONTACTS) !=
                    PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.permission_title);
                builder.setMessage(R.string.permission_message_main);
                // The request uses code 0, which has no case in onRequestPermissionsResult, so the
                // answer is not acted on there.
                builder.setPositiveButton(android.R.string.ok, (di, which) -> requestPhonePermissions(di, which));
                // Null listener here: the real handler is installed in onPermissionDialogShown
                // once the button exists.
                builder.setNeutralButton(R.string.btn_more, null);

                AlertDialog d = builder.create();
                // The button can only be looked up after show, because AlertDialog creates its
                // buttons then.
                d.setOnShowListener(di -> onPermissionDialogShown(d, di));
                d.show();
            }
        }

	}
    
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
           // getPackageInfo throws when the package is absent, and any exception counts as not
           // installed.
           pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
           app_installed = true;
        }
        catch (Exception ex) {
           app_installed = false;
        }

        return app_installed;
       }    
    
    /**
     * MENU PART
     */

    @Override
    protected void onResume() {
        super.onResume();
	}

    final void showAlarmSoundDialog() {
		// Preselects the stored sound option, default 0. RingtonePickerListener handles the pick,
		// and the positive button carries the system cancel label.
		long isCh = MissedCallUtils.getPreferenceLong(this, MainActivity.ALARM_SOUND_OPTION, optionZero);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setSingleChoiceItems(R.array.alarm_sound_option, (int)isCh, new RingtonePickerListener(MainActivity.this))
        // Set the action buttons
        .setPositiveButton(android.R.string.cancel, new CloseDialogListener(MainActivity.this));

        AlertDialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.show();    
	}

    /**
     * Type 0 (alarm) and type 1 (notification) both show the volume, sound and gradual rows, and
     * any other value hides them. The closing title refresh reads the field alarmType, not this
     * parameter, so callers need the field current for the title to match.
     */
    void updateAlarmTypeView(TextView alarmTypeDescription, int alarmType) {
        
        if (alarmType == 0) 
        {
            alarmTypeDescription.setText(getResources()
                    .getText(R.string.preference_alarm_type_alarm));
            alarmVolumeLayout.setVisibility(View.VISIBLE);
            alarmVolumeView.setVisibility(View.VISIBLE);
            alarmSoundLayout.setVisibility(View.VISIBLE);
            alarmSoundView.setVisibility(View.VISIBLE);
            isGradualLayout.setVisibility(View.VISIBLE);
            isGradualView.setVisibility(View.VISIBLE);
        } 
        else if (alarmType == 1)
         {
            alarmTypeDescription.setText(getResources()
                    .getText(R.string.preference_alarm_type_notification));
            alarmVolumeLayout.setVisibility(View.VISIBLE);
            alarmVolumeView.setVisibility(View.VISIBLE);
            alarmSoundLayout.setVisibility(View.VISIBLE);
            alarmSoundView.setVisibility(View.VISIBLE);
            isGradualLayout.setVisibility(View.VISIBLE);
            isGradualView.setVisibility(View.VISIBLE);
        } 
        else
        {
            alarmTypeDescription.setText(getResources()
                    .getText(R.string.preference_alarm_type_none));
            alarmVolumeLayout.setVisibility(View.GONE);
            alarmVolumeView.setVisibility(View.GONE);
            alarmSoundLayout.setVisibility(View.GONE);
            alarmSoundView.setVisibility(View.GONE);
            isGradualLayout.setVisibility(View.GONE);
            isGradualView.setVisibility(View.GONE);
        }        
        
        refreshSoundTitle();        
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

        try {
        // Code 1 is the ringtone picker. A null intent or a missing URI leaves everything
        // unchanged.
        if (requestCode == 1) {                	         
            Uri ringtoneUri = null;
            
            if(intent != null) {
                ringtoneUri = intent
                        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            }
            

            Log.d("onActivityResult", "ringTone selected is " + ringtoneUri); 
            if (ringtoneUri != null) {
                try { 
                    // The title is looked up before saving, so a URI whose ringtone cannot be read
                    // is never stored and only a toast is shown.
                    Ringtone ringtone = RingtoneManager.getRingtone(this,
                            ringtoneUri);
                    
                    String extRingtoneName = ringtone.getTitle(this);
                    alarmSoundDescription.setText(extRingtoneName);
                    // Save to preferences
                    MissedCallUtils.savePreference(this, MainActivity.ALARM_SOUND_URI,
                            ringtoneUri.toString());
                    // Last Selected is optionOne 
                    MissedCallUtils.savePreferenceLong(this,
                            MainActivity.ALARM_SOUND_OPTION, optionOne);
                } 
                catch(Exception ex) {
                    Toast.makeText(this, R.string.error_set_sound, Toast.LENGTH_LONG).show();
                }
            }

		} else if (requestCode == 3) // Send Email
		{
            // Code 3 rebuilds the email description from preferences with the same defaults and
            // format as onCreate.
            String sendEmailAddress = MissedCallUtils.getPreference(this, "send_email_address", "");
            String strSendTime = MissedCallUtils.getSnoozeLabel(this, (int)MissedCallUtils.getPreferenceLong(this, "send_email_sendtime", 9));

			if (sendEmailAddress == null || sendEmailAddress.equals("")) sendEmailAddress = "(###)";
			
			String value = String.format((String) getResources().getText(R.string.send_email_description), sendEmailAddress, strSendTime);
			sendEmailDescription.setText(value);
		}

        } catch (Exception ex) {
        }        

	}	

	private void refreshSoundTitle() {
        // Option 0 means the system default, and any other value means a stored URI.
        long isCh = MissedCallUtils.getPreferenceLong(this, MainActivity.ALARM_SOUND_OPTION, optionZero);

		if (isCh == optionZero) {
			showDefaultRingtoneTitle();
		} else {
			loadSavedRingtoneTitle();
		}
	}

	private void loadSavedRingtoneTitle() {
		String uri = MissedCallUtils.getPreference(this, MainActivity.ALARM_SOUND_URI, "");
		try {
			// An empty URI or any failure resets the option to 0, so later refreshes go straight
			// to the default title.
			if (uri == null || uri.equals("")) {
				MissedCallUtils.savePreferenceLong(this, MainActivity.ALARM_SOUND_OPTION, optionZero);
				showDefaultRingtoneTitle();
				return;
			}
			
			Uri ring = Uri.parse(uri);
			
			Ringtone ringtone = RingtoneManager.getRingtone(this, ring);
			String extRingtoneName = ringtone.getTitle(this);
			alarmSoundDescription.setText(extRingtoneName);
		} catch (Exception e) {
			MissedCallUtils.savePreferenceLong(this, MainActivity.ALARM_SOUND_OPTION, optionZero);
			showDefaultRingtoneTitle();
		}
	}

	final void showDefaultRingtoneTitle() {
		try {
			// Returns early when called before the view field is assigned.
			if (this.alarmSoundDescription == null)
				return;
			Uri notification = null;
			if (alarmType == 0)
				notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_ALARM);
			else
				notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			// On API 23 and up without WRITE_SETTINGS, the generic default label is shown instead
			// of a looked-up ringtone title.
			if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) !=
                        PackageManager.PERMISSION_GRANTED) {

                    alarmSoundDescription.setText(getText(R.string.preference_default));
                    return;
                }
            }

            Ringtone ringtone = RingtoneManager.getRingtone(this, notification);
			String title = ringtone.getTitle(this);

			alarmSoundDescription.setText(title);
		} catch (Exception ex) {
			alarmSoundDescription.setText(getText(R.string.preference_default));
		}
	}

	// Add Friends
	
    final void openWhiteList() {
    	
    	// Both lists open the same activity, and the boolean extra is_whitelist tells it which
    	// one.
    	Intent intent = new Intent(this, WhiteListActivity.class);
        intent.putExtra("is_whitelist", true);
    	startActivity(intent);
    	
    }

    final void openBlackList() {
    	
    	Intent intent = new Intent(this, WhiteListActivity.class);
        intent.putExtra("is_whitelist", false);
    	startActivity(intent);
    	
    }

    @SuppressLint("InlinedApi")
    private void requestPhonePermissions(DialogInterface dialogInterface, int i) {

        // All three permissions are asked for together under request code 0.
        ActivityCompat.requestPermissions(
                this,
                new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS },
                0);
    }

    private void onPermissionDialogShown(Dialog dialog, DialogInterface dialogInterface) {

        Button neutralButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
        // Setting the listener directly on the button replaces the dialog's default click
        // handling, so the permission dialog stays open while the privacy text is shown.
        neutralButton.setOnClickListener(v -> showPrivacyDialog(v));
    }

    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Codes 1 and 2 come from requestContactsPermission and code 3 from
        // requestAccountsPermission. Each of those asks for one permission, so only the first
        // result is checked, and an empty array does nothing.
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openWhiteList();
                }
                break;
            }
            case 2: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openBlackList();
                }
                break;
            }
            case 3: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    enableSendEmail();
                }
                break;
            }
            // Code 4 is not requested in this class, and its case takes no action whatever the
            // result.
            case 4: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                break;
            }
            // Code 5 opens the sound dialog whatever the grant result.
            case 5: {

                showAlarmSoundDialog();
                break;
            }
        }
    }

    final void enableSendEmail() {

        // The flag is saved even when no address exists yet. The toast only warns.
        MissedCallUtils.savePreferenceLong(this, "enable_send_email", 1);
        String sendEmailAddress = MissedCallUtils.getPreference(this, "send_email_address", "");
        if (sendEmailAddress == null || sendEmailAddress.equals("")) {
            Toast.makeText(this, R.string.warning_send_email, Toast.LENGTH_LONG).show();
        }
        // Checking the switch fires its change listener if it was off.
        sendEmailSwitch.setChecked(true);
    }

    private void showPrivacyDialog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_privacy);
        builder.setPositiveButton(android.R.string.ok, (di, which) -> dismissDialog(di, which));
        builder.create().show();
    }

    // Returns true when the accounts permission had to be requested
    final boolean requestAccountsPermission() {
        // Request code 3 routes the answer to enableSendEmail. Returns false when the permission
        // is held or the device is below API 23.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.GET_ACCOUNTS }, 3);
            return true;
        }
        return false;
    }

    // Returns true when the contacts permission had to be requested
    final boolean requestContactsPermission(boolean isWhiteList) {
        // Codes 1 (white list) and 2 (black list) let onRequestPermissionsResult open the matching
        // list after a grant.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (isWhiteList) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS }, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS }, 2);
            }
            return true;
        }
        return false;
    }

    final void showAlarmTypeDialog(int dialogId, int selectedType, String preferenceKey, TextView descriptionView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // selectedType is the preselected row. AlarmTypeSelectListener is given the preference key
        // and description view to apply the pick.
        builder.setSingleChoiceItems(R.array.alarm_type_option, selectedType, new AlarmTypeSelectListener(this, preferenceKey, descriptionView))
        .setPositiveButton(android.R.string.cancel, new DismissDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }
}
