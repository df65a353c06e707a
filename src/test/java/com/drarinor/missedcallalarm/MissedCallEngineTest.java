/*
 * Drives the missed-call flow end to end under Robolectric: phone-state broadcasts reach
 * CallReceiver, which stores the call and starts DialogActivity, and the dialog then checks a
 * call-log row the test inserts before it starts, delays or drops the alarm. Helpers share static
 * state with the code under test (CallReceiver.ringStart, AlarmControl.mediaPlayer,
 * DialogActivity.mRingerMode), so setUp and tearDown reset it and every opened dialog is destroyed
 * afterwards. Steps that depend on timing poll with waitFor, which idles the main looper between
 * checks so posted results get delivered.
 */
package com.drarinor.missedcallalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The missed-call engine as the phone drives it: phone-state broadcasts, the call log, the dialog
 * and the alarm it plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MissedCallEngineTest.CapturingGmailSender.class)
public class MissedCallEngineTest {
    /**
     * The default alarm and notification sounds, the only two sources playing() can report for the
     * shared media player.
     */
    private static final Uri ALARM_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    private static final Uri NOTIFICATION_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    private Application app;
    /**
     * Every dialog controller a test opened, kept so closeDialogs can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<DialogActivity>> dialogs = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without these grants the receiver and dialog could not read the call log, contacts or
        // phone state the tests rely on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(PhoneCallLog.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Gives every data source media info (1000 ms long, no preparation delay), which
        // ShadowMediaPlayer needs before it accepts a data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The ringer mode is a static field, so it is set back to normal here or a mode left by
        // one test would carry into the next.
        DialogActivity.mRingerMode = AudioManager.RINGER_MODE_NORMAL;
    }

    @After
    public void tearDown() {
        closeDialogs();
        AlarmService.stopAlarm(app);
        // mIsMakeAlarmSound is static as well and is cleared so the next test starts with no
        // pending alarm flag.
        CallReceiver.mIsMakeAlarmSound = false;
    }

    /** A contacts provider that knows one person, Alice, at 5552222. */
    public static class Contacts extends PhoneCallLog {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID});
            // A lookup URI ends in the number looked up; any number but 5552222 gets an empty
            // cursor, so the dialog shows the bare number instead of a name.
            if (uri.getLastPathSegment().equals("5552222")) {
                cursor.addRow(new Object[]{"Alice", "7"});
            }
            return cursor;
        }
    }

    /** Records what the e-mail task hands to GmailSender, which then runs as usual. */
    @Implements(GmailSender.class)
    public static class CapturingGmailSender {
        /**
         * These fields are static and outlive a test, so a test resets subject to null before it
         * waits for a new value.
         */
        static String subject;
        static String body;
        @RealObject
        GmailSender real;

        @Implementation
        protected void __constructor__(android.app.Activity act, String email, String subj, String bod, String send) {
            subject = subj;
            body = bod;
            // Hands the same arguments to the real constructor, so sending goes on as usual after
            // the values are captured.
            Shadow.invokeConstructor(GmailSender.class, real, ClassParameter.from(android.app.Activity.class, act),
                    ClassParameter.from(String.class, email), ClassParameter.from(String.class, subj),
                    ClassParameter.from(String.class, bod), ClassParameter.from(String.class, send));
        }
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        // Idling after each broadcast lets the receiver finish before the next state arrives,
        // keeping the ring, off-hook and idle order intact.
        idle();
    }

    /**
     * The phone's part of a call that rang 30 s (its start is set back) and was not answered, of
     * the given call-log type; the call log dates the call from when it began to ring.
     */
    private void call(String number, int type) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        // Moving the ring start back 30 s makes the ring look 30 s long without waiting; the same
        // value then dates the call-log row, so it matches the call the receiver saw.
        CallReceiver.ringStart -= 30000;
        long rang = CallReceiver.ringStart;
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, type);
        row.put(CallLog.Calls.DATE, rang);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    private void closeDialogs() {
        for (ActivityController<DialogActivity> dialog : dialogs) {
            dialog.pause().stop().destroy();
        }
        dialogs.clear();
    }

    private DialogActivity openDialog() {
        // The dialog is built from the intent the receiver actually started, so any extras it
        // carried reach the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class, intent).setup();
        dialogs.add(controller);
        idle();
        return controller.get();
    }

    /** A missed call from the number, its dialog, and the wait for the dialog's call-log check. */
    private DialogActivity missedCall(String number) throws InterruptedException {
        // Earlier dialogs are closed first so the new missed call opens a fresh dialog rather than
        // refreshing an open one.
        closeDialogs();
        call(number, CallLog.Calls.MISSED_TYPE);
        DialogActivity activity = openDialog();
        waitFor(() -> activity.alarmStarted);
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 60 times 50 ms, about 3 s; it never fails by itself, so the assertions
        // after a wait decide whether the condition was met.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // One more idle delivers anything posted after the last check.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String missedCalls() {
        return MissedCallUtils.getPreference(app, "missed_calls", "");
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private Uri playing() {
        for (Uri uri : new Uri[]{ALARM_URI, NOTIFICATION_URI}) {
            // Matches the player's data source against each URI in turn; null means no player
            // exists or it plays something else.
            if (AlarmControl.mediaPlayer != null
                    && shadowOf(AlarmControl.mediaPlayer).getDataSource().equals(DataSource.toDataSource(app, uri))) {
                return uri;
            }
        }
        return null;
    }

    /** The view with the id in any window on screen, popups included. */
    private static View onScreen(int id) {
        // Popups open their own windows outside the dialog, so every root view on screen is
        // searched.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private TextView page(DialogActivity activity, String counter, int id) {
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View child = activity.pager.getChildAt(i);
            // Pager children need not follow page order, so the page is found by its counter text,
            // such as "1/2".
            if (((TextView) child.findViewById(R.id.tv_total_count)).getText().toString().equals(counter)) {
                return child.findViewById(id);
            }
        }
        throw new AssertionError("no page " + counter);
    }

    @Test
    public void missedCallIsStoredAndOpensTheDialogButAnAnsweredCallIsNot() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551111");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Ringing straight to idle counts as missed and is stored as "<time>;;<number>".
        assertTrue(missedCalls().matches("\\d+;;5551111"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog is started from outside an activity, so the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((dialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5553333");
        // A call that goes off hook was answered and is not stored; the ringing with a null number
        // afterwards is stored as UNKNOWN.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(missedCalls().matches("\\d+;;5551111##\\d+;;UNKNOWN"));
    }

    @Test
    public void secondMissedCallRefreshesTheOpenDialog() throws Exception {
        DialogActivity activity = missedCall("5551111");
        assertEquals(View.GONE, dialogView(R.id.iv_arrow_right).getVisibility());
        // While the dialog is open, further calls refresh it instead of starting another activity,
        // as the null next-started activity below shows.
        call("5552222", CallLog.Calls.MISSED_TYPE);
        call("5552222", CallLog.Calls.MISSED_TYPE);
        idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, activity.pager.getAdapter().getCount());
        // Alice's two calls make one group shown first with a badge of 2; the single call from
        // 5551111 shows its number as the name and hides the badge.
        assertEquals("Alice", page(activity, "1/2", R.id.tv_name).getText().toString());
        assertEquals("2", page(activity, "1/2", R.id.tv_badge).getText().toString());
        assertEquals("0 minute ago", page(activity, "1/2", R.id.tv_time).getText().toString());
        assertEquals("5551111", page(activity, "2/2", R.id.tv_name).getText().toString());
        assertEquals(View.GONE, page(activity, "2/2", R.id.tv_badge).getVisibility());
        // On the first of two pages only the right arrow shows.
        assertEquals(View.GONE, dialogView(R.id.iv_arrow_left).getVisibility());
        assertEquals(View.VISIBLE, dialogView(R.id.iv_arrow_right).getVisibility());

        // Tapping a group's time opens a popup listing each call of that group, here both of
        // Alice's.
        page(activity, "1/2", R.id.tv_time).performClick();
        LinearLayout times = (LinearLayout) onScreen(R.id.ll_call_list);
        assertEquals(2, times.getChildCount());
    }

    @Test
    public void callLogDecidesWhetherTheAlarmStarts() throws Exception {
        missedCall("5551111");
        assertTrue(AlarmControl.mIsAlarmStarted);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A started alarm posts one notification.
        assertEquals(1, shadowOf(notifications).size());
        AlarmService.stopAlarm(app);

        // With a start delay of 3 the dialog's check does not start the alarm; StartAlarmTask
        // starts it later and the timer field is cleared.
        MissedCallUtils.savePreferenceLong(app, "seekbar_start_delay", 3);
        DialogActivity delayed = missedCall("5551111");
        assertFalse(AlarmControl.mIsAlarmStarted);
        waitFor(() -> AlarmControl.mIsAlarmStarted && delayed.startDelayTimer == null);
        assertTrue(AlarmControl.mIsAlarmStarted);
        assertNull(delayed.startDelayTimer);
        AlarmService.stopAlarm(app);

        String before = missedCalls();
        // A row typed INCOMING means the call was answered; the assertions expect the history to
        // end up as it was, the open dialog to finish and no alarm to start.
        call("5552222", CallLog.Calls.INCOMING_TYPE);
        waitFor(delayed::isFinishing);
        assertTrue(delayed.isFinishing());
        assertEquals(before, missedCalls());
        assertFalse(AlarmControl.mIsAlarmStarted);
    }

    @Test
    public void alarmFollowsTheCallersMode() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With gradual volume off, a volume setting of 4 is expected to put the alarm stream at
        // half its maximum at once.
        MissedCallUtils.savePreferenceLong(app, "seekbar_volume", 4);
        MissedCallUtils.savePreferenceLong(app, "ch_is_gradual", 0);
        missedCall("5551111");
        assertEquals(ALARM_URI, playing());
        assertTrue(AlarmControl.mediaPlayer.isLooping());
        assertTrue(vibrating());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        AlarmService.stopAlarm(app);

        // In silent mode the alarm counts as started but neither plays nor vibrates; in vibrate
        // mode it only vibrates.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        missedCall("5551111");
        assertTrue(AlarmControl.mIsAlarmStarted);
        assertNull(playing());
        assertFalse(vibrating());
        AlarmService.stopAlarm(app);

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        missedCall("5551111");
        assertNull(playing());
        assertTrue(vibrating());
        AlarmService.stopAlarm(app);

        // The whitelist number "+1 555-1111" still matches 5551111; whitelist option 1 plays the
        // notification sound once, not looping, even with the ringer on vibrate.
        MissedCallUtils.savePreference(app, "whitelist_contacts", "1;;null;;Bob;;+1 555-1111;;null;;null");
        MissedCallUtils.savePreferenceLong(app, "alarm_type_option_whitelist", 1);
        missedCall("5551111");
        assertEquals(NOTIFICATION_URI, playing());
        assertFalse(AlarmControl.mediaPlayer.isLooping());
        AlarmService.stopAlarm(app);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // A caller on neither list (5554444) with ch_not_contactlist set and
        // alarm_type_option_blacklist at 0 gets the alarm sound with no vibration.
        MissedCallUtils.savePreferenceLong(app, "ch_not_contactlist", 1);
        MissedCallUtils.savePreferenceLong(app, "alarm_type_option_blacklist", 0);
        missedCall("5554444");
        assertEquals(ALARM_URI, playing());
        assertFalse(vibrating());
    }

    @Test
    public void disabledModeOrListIgnoresTheCall() {
        // With ch_disable_mc set, an unlisted caller is not stored, but a whitelisted one is
        // stored anyway.
        MissedCallUtils.savePreferenceLong(app, "ch_disable_mc", 1);
        MissedCallUtils.savePreference(app, "whitelist_contacts", "1;;null;;Bob;;5551111;;null;;null");
        MissedCallUtils.savePreference(app, "blacklist_contacts", "1;;null;;Eve;;5553333;;null;;null");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5552222");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("", missedCalls());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551111");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(missedCalls().endsWith(";;5551111"));

        MissedCallUtils.savePreferenceLong(app, "ch_disable_mc", 0);
        // With ch_disable_mc_blacklist set, a blacklisted number is ignored, and a blacklist
        // UNKNOWN entry also makes a hidden caller (null number) ignored.
        MissedCallUtils.savePreferenceLong(app, "ch_disable_mc_blacklist", 1);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5553333");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(missedCalls().endsWith(";;5551111"));
        MissedCallUtils.savePreference(app, "blacklist_contacts", "1;;null;;UNKNOWN;;Private;;null;;[-]");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(missedCalls().endsWith(";;5551111"));
    }

    @Test
    public void touchVolumeKeyOrNotificationStopTheAlarm() throws Exception {
        DialogActivity activity = missedCall("5551111");
        // Each way of stopping is checked against a freshly restarted sound: a touch on the pager,
        // a touch on the root content area, a volume key and the notification.
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(AlarmControl.mIsAlarmStarted);
        assertNull(playing());

        MissedCallUtils.playAlarmSound(app);
        dialogView(R.id.fl_root_content_area).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(AlarmControl.mIsAlarmStarted);

        MissedCallUtils.playAlarmSound(app);
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(AlarmControl.mIsAlarmStarted);

        MissedCallUtils.playAlarmSound(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        // The notification's content intent stops the alarm and opens the dialog again.
        notification.contentIntent.send();
        idle();
        assertFalse(AlarmControl.mIsAlarmStarted);
        assertEquals(DialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherCallPausesTheAlarmAndRingerChangeRestartsIt() throws Exception {
        missedCall("5551111");
        // Creating the service is what registers its phone-state listening; a ringing call pauses
        // the alarm and returning to idle plays the alarm sound again.
        Robolectric.buildService(AlarmService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(AlarmControl.mIsAlarmStarted);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(AlarmControl.mIsAlarmStarted);
        assertEquals(ALARM_URI, playing());

        Intent ringer = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
        ringer.putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE);
        // A switch to vibrate while the alarm runs keeps it started but swaps the sound for
        // vibration.
        app.sendBroadcast(ringer);
        idle();
        assertTrue(AlarmControl.mIsAlarmStarted);
        assertNull(playing());
        assertTrue(vibrating());
    }

    @Test
    public void alarmStopsByItselfAfterTheDismissTime() throws Exception {
        MissedCallUtils.savePreferenceLong(app, "seekbar_dismiss", 5);
        missedCall("5551111");
        assertTrue(AlarmControl.mIsAlarmStarted);
        // Advancing the looper 11 s runs the dismiss timer, which stops sound and vibration and
        // removes the notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(AlarmControl.mIsAlarmStarted);
        assertFalse(vibrating());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // the ringer mode broadcast is sticky: the dialog gets it again when it starts again
        dialogs.get(0).pause().stop();
        app.sendStickyBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL));
        dialogs.get(0).restart().resume();
        idle();
        // The sticky ringer intent redelivered on restart must not revive an alarm that has
        // already stopped.
        assertFalse(AlarmControl.mIsAlarmStarted);
    }

    @Test
    public void snoozeSchedulesTheAlarmAndItsBroadcastSoundsItAgain() throws Exception {
        DialogActivity activity = missedCall("5551111");
        // Opening the snooze choice already stops the alarm; picking 10 minutes finishes the
        // dialog and schedules an alarm about 10 minutes ahead, within 5 s.
        dialogView(R.id.ll_snooze).performClick();
        idle();
        assertFalse(AlarmControl.mIsAlarmStarted);
        onScreen(R.id.ll_10min).performClick();
        assertTrue(activity.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm snooze = alarms.getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 10 * 60 * 1000, snooze.getTriggerAtMs(), 5000);

        // Firing the scheduled operation starts the alarm again and reopens the dialog.
        snooze.operation.send();
        idle();
        assertTrue(AlarmControl.mIsAlarmStarted);
        assertEquals(DialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissClearsTheHistoryAndTheFourthOpensRate() throws Exception {
        DialogActivity activity = missedCall("5551111");
        // A pending snooze and a rate_counter of 3 are set so one dismissal shows both effects:
        // the history is emptied, the snooze cancelled, RateActivity opened and the counter set to
        // -1.
        MissedCallUtils.scheduleSnooze(app, 60000);
        MissedCallUtils.savePreferenceLong(app, "rate_counter", 3);
        dialogView(R.id.ll_close).performClick();
        assertEquals("", missedCalls());
        assertFalse(AlarmControl.mIsAlarmStarted);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertTrue(activity.isFinishing());
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(-1, MissedCallUtils.getPreferenceLong(app, "rate_counter", 0));

        RateActivity rateActivity = Robolectric.buildActivity(RateActivity.class, rate).setup().get();
        // The buy button opens the free version's market page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy).performClick();
        assertEquals("market://details?id=com.drarinor.missedcallalarmfree",
                shadowOf(rateActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void missedCallSchedulesOneFilledInEmail() throws Exception {
        Account account = new Account("me@example.com", "com.google");
        AccountManager accounts = AccountManager.get(app);
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "oauth2:https://mail.google.com/", "old-token");
        MissedCallUtils.savePreference(app, "email_address_sender", "me@example.com");
        MissedCallUtils.savePreference(app, "send_email_address", "you@example.com");
        MissedCallUtils.savePreferenceLong(app, "enable_send_email", 1);
        // The subject uses [NAME] and the body [name], [PHONE] and [TIME]; the assertions expect
        // both name cases to become Alice and the time to read like 9:05 or 9:05 PM.
        MissedCallUtils.savePreferenceLong(app, "send_email_sendtime", 1);
        MissedCallUtils.savePreference(app, "send_email_subject", "Missed [NAME]");
        MissedCallUtils.savePreference(app, "send_email_message", "[name] [PHONE] at [TIME]");

        CapturingGmailSender.subject = null;
        missedCall("5552222");
        waitFor(() -> CapturingGmailSender.subject != null);
        assertEquals("Missed Alice", CapturingGmailSender.subject);
        assertTrue(CapturingGmailSender.body, CapturingGmailSender.body.matches("Alice 5552222 at \\d{1,2}:\\d\\d( [AP]M)?"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Once sending has run, the assertions expect the cached token to be cleared and a toast
        // to be shown.
        assertNull(accounts.peekAuthToken(account, "oauth2:https://mail.google.com/"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adLoadFailsSoThePromoButtonShowsAndSilencesTheAlarm() throws Exception {
        DialogActivity activity = missedCall("5551111");
        // Ten seconds of looper time lets the ad load fail, hiding the ad view and showing the
        // promo view in its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, dialogView(R.id.admobView).getVisibility());
        View promo = dialogView(R.id.customAdView);
        assertEquals(View.VISIBLE, promo.getVisibility());
        MissedCallUtils.playAlarmSound(app);
        // A tap on the promo stops the alarm and opens a market page.
        promo.performClick();
        assertFalse(AlarmControl.mIsAlarmStarted);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }
}
