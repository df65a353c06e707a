/*
 * Robolectric tests drive the main settings screen and the advanced settings screen, then read the
 * shared preference file "PreferenceManager" that they write. Values stored before a screen starts
 * check how each is shown. Clicks check which key and value a row stores, and which intent it
 * starts: a permission request, the ringtone picker, a store page, a list, a mode screen or an
 * e-mail. Robolectric shadows record these dialogs, popup menus, requests and intents, so each can
 * be read or answered in turn.
 */
package com.drarinor.missedcallalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainTest {

    /**
     * The screen shows the chosen sound's file name, so this URI is expected to read as Chime.ogg.
     */
    private static final Uri CHIME = Uri.parse("file:///system/media/audio/Chime.ogg");

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during startup run, so the permission prompt is already shown
        // when the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean checked(MainActivity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    // Job 1
    @Test
    public void opensWithStoredValuesAndAsksForPermissions() {
        // Stored before start to check the display: type 1, volume 4, three toggles off, sound
        // option 1 with the Chime URI and a send time of 12.
        prefs.edit().putLong("ch_disable_mc", 1).putLong("alarm_type_option", 1).putLong("seekbar_volume", 4)
                .putLong("ch_is_gradual", 0).putLong("ch_vibration", 0).putLong("show_latest_first", 0)
                .putString("send_email_address", "to@example.com").putLong("send_email_sendtime", 12)
                .putLong("alarm_sound_option", 1).putString("alarm_sound_uri", CHIME.toString()).commit();
        // Registers the sound with Robolectric's media player shadow, which otherwise rejects a
        // data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, CHIME), new ShadowMediaPlayer.MediaInfo());
        MainActivity a = start();

        assertTrue(checked(a, R.id.ch_disable_mc));
        assertEquals(app.getString(R.string.preference_alarm_type_notification), text(a, R.id.tv_alarm_type_option_description));
        // Progress 4 shows as 50%, that is (4 + 1) × 10.
        assertEquals("50%", text(a, R.id.tv_alarm_volume_option_description));
        assertEquals(4, ((SeekBar) a.findViewById(R.id.seekbar_volume)).getProgress());
        assertEquals("Chime.ogg", text(a, R.id.tv_alarm_sound_option_description));
        assertFalse(checked(a, R.id.ch_is_gradual));
        assertFalse(checked(a, R.id.ch_vibration));
        assertFalse(checked(a, R.id.ch_show_latest_first));
        // The stored send time of 12 is shown as 5 minutes.
        assertEquals("Email to@example.com 5 minutes after a missed call", text(a, R.id.tv_send_email_description));

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_message_main), shadowOf(ask).getMessage().toString());
        // Neutral opens the privacy text in a second dialog and leaves the permission prompt open.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_privacy), shadowOf(privacy).getMessage().toString());
        assertTrue(ask.isShowing());
        // Positive requests the three permissions in this order.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
    }

    // Job 2
    @Test
    public void rowsStoreTheirSettings() {
        MainActivity a = start();
        a.findViewById(R.id.ll_disable_mc).performClick();
        assertEquals(1, prefs.getLong("ch_disable_mc", -1));

        a.findViewById(R.id.ll_alarm_type_option).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Type 2 hides the volume, sound and gradual rows; choosing type 0 shows volume again.
        shadowOf(types).clickOnItem(2);
        assertEquals(2, prefs.getLong("alarm_type_option", -1));
        assertEquals(View.GONE, a.findViewById(R.id.ll_alarm_volume_option).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_alarm_sound_option).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_is_gradual).getVisibility());
        a.findViewById(R.id.ll_alarm_type_option).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, prefs.getLong("alarm_type_option", -1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_alarm_volume_option).getVisibility());

        SeekBar volume = a.findViewById(R.id.seekbar_volume);
        volume.setProgress(0);
        assertEquals("10%", text(a, R.id.tv_alarm_volume_option_description));
        // Progress 0 read 10%, and progress 6 reads 70%, the same (progress + 1) × 10 rule.
        volume.setProgress(6);
        assertEquals("70%", text(a, R.id.tv_alarm_volume_option_description));
        assertEquals(6, prefs.getLong("seekbar_volume", -1));

        a.findViewById(R.id.ll_alarm_sound_option).performClick();
        // Sound item 1 starts the system ringtone picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, CHIME), new ShadowMediaPlayer.MediaInfo());
        // Returning a picked URI stores option 1 and the URI, then shows the file name.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, CHIME));
        assertEquals("Chime.ogg", text(a, R.id.tv_alarm_sound_option_description));
        assertEquals(1, prefs.getLong("alarm_sound_option", -1));
        assertEquals(CHIME.toString(), prefs.getString("alarm_sound_uri", null));
        a.findViewById(R.id.ll_alarm_sound_option).performClick();
        // Item 0 stores option 0 and shows the default sound text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, prefs.getLong("alarm_sound_option", -1));
        assertEquals(app.getString(R.string.preference_default), text(a, R.id.tv_alarm_sound_option_description));

        // These three toggles start checked when unset, so each first click stores 0.
        a.findViewById(R.id.ll_is_gradual).performClick();
        assertEquals(0, prefs.getLong("ch_is_gradual", -1));
        a.findViewById(R.id.ll_vibration).performClick();
        assertEquals(0, prefs.getLong("ch_vibration", -1));
        a.findViewById(R.id.ll_show_latest_first).performClick();
        assertEquals(0, prefs.getLong("show_latest_first", -1));
        // A second click on the same row stores 1 and checks the box again.
        a.findViewById(R.id.ll_show_latest_first).performClick();
        assertEquals(1, prefs.getLong("show_latest_first", -1));
        assertTrue(checked(a, R.id.ch_show_latest_first));
    }

    // Job 3
    @Test
    public void listRowsAskForContactsAndOpenTheirList() {
        int[] rows = {R.id.ll_whitelist, R.id.ll_blacklist};
        for (int i = 0; i < 2; i++) {
            MainActivity a = start();
            // Each pass uses a fresh screen without the contacts permission, so the row asks for
            // it instead of opening the list.
            a.findViewById(rows[i]).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
            // The request code tells the rows apart: 1 for the whitelist, 2 for the blacklist.
            assertEquals(i + 1, request.requestCode);
            // The shadow records the permission request as a started intent, so it is taken off
            // first and the list intent comes next.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(WhiteListActivity.class.getName(), opened.getComponent().getClassName());
            // The fallback is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(i == 0, opened.getBooleanExtra("is_whitelist", i != 0));
        }
        // With the permission granted, the rows open their lists straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity a = start();
        for (int i = 0; i < 2; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(i == 0, shadowOf(a).getNextStartedActivity().getBooleanExtra("is_whitelist", i != 0));
        }
    }

    /** Opens a row's seek bar dialog, moves the bar and presses OK or Cancel. */
    private void pickInDialog(MainAdvancedActivity a, int row, int progress, int button) {
        a.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar_start_delay)).setProgress(progress);
        dialog.findViewById(button).performClick();
        // OK and Cancel both close the dialog.
        assertFalse(dialog.isShowing());
    }

    // Job 4
    @Test
    public void advancedSettingsStoreTheirValues() {
        MainAdvancedActivity a = Robolectric.buildActivity(MainAdvancedActivity.class).setup().get();
        // Start delay progress 5 is stored as 5 and shown as 10 seconds.
        pickInDialog(a, R.id.ll_alarm_start_delay_option, 5, R.id.ll_ok);
        assertEquals(5, prefs.getLong("seekbar_start_delay", -1));
        assertTrue(text(a, R.id.tv_alarm_start_delay_option_description).contains("10 seconds"));
        // the bar's last notch is the last interval
        pickInDialog(a, R.id.ll_vibration_interval_option, 99, R.id.ll_ok);
        assertEquals(24, prefs.getLong("interval_vibration", -1));
        assertTrue(text(a, R.id.tv_vibration_interval_option_description).contains("1 day"));
        pickInDialog(a, R.id.ll_alarm_dismiss_sound_after, 2, R.id.ll_ok);
        // Dismiss progress 2 is stored as 6 and shown as 15 seconds, so this key does not hold the
        // bar's progress.
        assertEquals(6, prefs.getLong("seekbar_dismiss", -1));
        assertTrue(text(a, R.id.tv_alarm_dismiss_sound_after_description).contains("15 seconds"));
        // Cancel keeps the stored 6 even though the bar was moved to 12.
        pickInDialog(a, R.id.ll_alarm_dismiss_sound_after, 12, R.id.ll_cancel);
        assertEquals(6, prefs.getLong("seekbar_dismiss", -1));
        a.findViewById(R.id.ll_on_silent).performClick();
        Intent silent = shadowOf(a).getNextStartedActivity();
        assertEquals(MainSilentActivity.class.getName(), silent.getComponent().getClassName());
        assertEquals("silent", silent.getStringExtra("mode_type"));
        // The on-silent row opens the mode screen with mode "silent" and title index 0.
        assertEquals(0, silent.getIntExtra("title_type", -1));

        // Alarm type 1 is stored first, and a new screen built with it shows the interval row.
        prefs.edit().putLong("alarm_type_option", 1).commit();
        MainAdvancedActivity b = Robolectric.buildActivity(MainAdvancedActivity.class).setup().get();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_alarm_interval_option).getVisibility());
        pickInDialog(b, R.id.ll_alarm_interval_option, 3, R.id.ll_ok);
        // Interval progress 3 is stored as 4 and shown as 5 seconds.
        assertEquals(4, prefs.getLong("seekbar_interval", -1));
        assertTrue(text(b, R.id.tv_alarm_interval_option_description).contains("5 seconds"));
        b.findViewById(R.id.ll_on_vibration).performClick();
        Intent vibration = shadowOf(b).getNextStartedActivity();
        assertEquals("vibration", vibration.getStringExtra("mode_type"));
        // The on-vibration row sends mode "vibration" and title index 1.
        assertEquals(1, vibration.getIntExtra("title_type", -1));
    }

    /**
     * Takes the started intent off the shadow's queue, so the next call sees the next row's
     * intent.
     */
    private Intent clickRow(MainActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    // Job 9
    @Test
    public void linkRowsStartTheirIntents() {
        MainActivity a = start();
        // Buy and rate open store pages for the paid and free package names.
        assertEquals("market://details?id=com.drarinor.missedcallalarm", clickRow(a, R.id.ll_buy).getDataString());
        assertEquals("market://details?id=com.drarinor.missedcallalarmfree", clickRow(a, R.id.ll_rate).getDataString());
        assertEquals("market://search?q=pub:SampleDeveloper", clickRow(a, R.id.ll_more_apps).getDataString());
        // The two promotion rows must open different apps under the same package prefix, neither
        // of them this app.
        String promo1 = clickRow(a, R.id.ll_silentmode).getDataString();
        String promo2 = clickRow(a, R.id.ll_unreadgmail).getDataString();
        assertTrue(promo1, promo1.startsWith("market://details?id=com.drarinor."));
        assertTrue(promo2, promo2.startsWith("market://details?id=com.drarinor."));
        assertFalse(promo1.equals(promo2) || promo1.contains("missedcall") || promo2.contains("missedcall"));
        Intent translate = clickRow(a, R.id.ll_translate);
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertTrue(translate.getDataString().startsWith("http"));

        // The e-mail row starts an intent that carries the send intent in EXTRA_INTENT, as a
        // chooser does.
        Intent support = clickRow(a, R.id.ll_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, support.getAction());
        String header = support.getStringExtra(Intent.EXTRA_TEXT);
        // The body opens with the app version, then the OS version, and includes the device.
        assertTrue(header, header.startsWith("App Version : 1.0\nOS Version : "));
        assertTrue(header, header.contains("\nDevice : "));

        // a press held past the long-press time opens the menu, and its release sends no e-mail
        prefs.edit().putLong("seekbar_volume", 3).commit();
        View email = a.findViewById(R.id.ll_email);
        // obtain takes down time, event time, action, x, y and meta state; the release comes 2000
        // ms after the press.
        email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing 2 seconds passes the long-press timeout, so the long-click handler runs before
        // the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        email.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press used up the gesture, so the release started no e-mail.
        assertNull(shadowOf(a).getNextStartedActivity());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 sends a log whose body starts with the trimmed header and lists preferences
        // as "key: value" lines, including the volume stored just before.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent log = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = log.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(header.trim()));
        assertTrue(body, body.contains("seekbar_volume: 3\n"));
    }
}
