/*
 * Shows stored missed calls in a non-cancelable dialog pinned to the bottom of the screen, able to
 * appear over the lock screen, with one pager page per distinct number. The "missed_calls"
 * preference is parsed into timed entries, grouped by number and bound to pages, with contact
 * names and photos looked up by number. A refresh can also schedule a delayed email about the
 * newest call and start a repeating 500 ms task. A call log check then either starts the alarm or
 * removes the last record and closes. Timers are cancelled in onStop, and onStart rebuilds them,
 * reloading the list on every start except the first one after onCreate.
 */
package com.drarinor.missedcallalarm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DialogActivity extends Activity {
    /**
     * Static and volatile so every thread reads the current value; within this class it is only
     * reset to false, in onDestroy.
     */
    public static volatile boolean IS_DIALOG_SHOW = false;
    /**
     * Ringer mode captured when the newest call log entry is confirmed as missed; it is static, so
     * it outlives this instance.
     */
    public static int mRingerMode;

    protected View rootView;
    ViewPager pager;
    /**
     * One record per distinct number, rebuilt from callEntries by refreshCallList; each index is
     * one pager page.
     */
    List<CallRecord> callGroups;

    /**
     * Recreated on every refresh with one slot per group.
     */
    TextView pageTextViews[];

    ImageView arrowLeft, arrowRight;
    LinearLayout ll_arrow_left, ll_arrow_right;

    /**
     * Index of the visible page; it drives arrow visibility and is restored with setCurrentItem
     * when onStart reloads the list.
     */
    int currentPage = 0;
    /**
     * Reset to zero whenever the repeating alarm timer is restarted.
     */
    int soundTick = 0;

    private Dialog dialog;

    /**
     * Flat list of parsed records in stored order; its last element is treated as the newest call,
     * both for email and for the call log match.
     */
    List<TimedEntry> callEntries;
    /**
     * Pending email timers; null until the first one is scheduled, and set back to null by
     * cancelEmailTimers.
     */
    private List<Timer> emailTimers;
    private Timer durationTimer;
    private Timer alarmSoundTimer;
    Timer startDelayTimer;
    private PagerAdapter pagerAdapter;
    /**
     * Set once the newest call log entry has matched the latest record, so later checks return at
     * once; cleared when a new repeating alarm task starts.
     */
    boolean alarmStarted;
    private CallReceiver.OnNewCallListener newCallListener;

    private AdHandler adHandler;

    private final String tag = "dialogActivity";
    private final String analyticsTrackingId = "UA-00000000-9";
    private final String secondaryAnalyticsId = "UA-00000000-8";

    /**
     * Set to true only when onDestroy dismisses a dialog that is still showing.
     */
    boolean dismissing = false;
    private boolean newestFirst = false;
    /**
     * True between onCreate and the following onStart, so the list that onCreate has already
     * loaded is not parsed a second time.
     */
    private boolean skipNextStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        currentPage = 0;

        LayoutInflater inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.dialog_missedcall, null);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageTransformer(true, new DepthPageTransformer(this));
        pager.setOnPageChangeListener(new DialogPageChangeListener(this));

        int green = getResources().getColor(R.color.theme_green);
        int yellow = getResources().getColor(R.color.theme_yellow);
        int blue = getResources().getColor(R.color.theme_light_blue_color);
        int red = getResources().getColor(R.color.theme_red2);

        ImageView imageView_snooze = (ImageView) rootView
                .findViewById(R.id.iv_snooze);
        ImageView imageView_close = (ImageView) rootView
                .findViewById(R.id.iv_close);

        arrowLeft = (ImageView) rootView.findViewById(R.id.iv_arrow_left);
        arrowRight = (ImageView) rootView.findViewById(R.id.iv_arrow_right);
        ll_arrow_left = (LinearLayout) rootView
                .findViewById(R.id.ll_arrow_left);
        ll_arrow_right = (LinearLayout) rootView
                .findViewById(R.id.ll_arrow_right);
        LinearLayout ll_snooze = (LinearLayout) rootView.findViewById(R.id.ll_snooze);
        LinearLayout ll_close = (LinearLayout) rootView.findViewById(R.id.ll_close);
        FrameLayout rootContent = (FrameLayout) rootView.findViewById(R.id.fl_root_content_area);
        rootContent.setOnTouchListener(new DialogTouchListener(this));
        pager.setOnTouchListener(new DialogTouchListener(this));

        Drawable drawable = getResources().getDrawable(R.drawable.ic_snooze);
        // mutate gives this drawable its own state, so the colour filter does not tint other users
        // of the same resource.
        drawable.mutate().setColorFilter(yellow, PorterDuff.Mode.MULTIPLY);

        imageView_snooze.setImageDrawable(drawable);
        drawable = getResources().getDrawable(R.drawable.ic_close);
        drawable.mutate().setColorFilter(red, PorterDuff.Mode.MULTIPLY);

        imageView_close.setImageDrawable(drawable);

        // Stored records are joined by "##", and each record is "time;;number"; see
        // parseCallHistory.
        final String s = MissedCallUtils.getPreference(this, "missed_calls",
                "");

        parseCallHistory(s);

        // Must run after parseCallHistory, because it groups callEntries and needs the pager found
        // above.
        refreshCallList();

        ll_arrow_left.setOnClickListener(new PreviousPageClickListener(this));

        ll_arrow_right.setOnClickListener(new NextPageClickListener(this));

        ll_snooze.setOnClickListener(new SnoozeClickListener(this, ll_snooze));

        ll_close.setOnClickListener(new DismissClickListener(this));

        dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        // The back key and outside touches cannot cancel the dialog; key handling goes to
        // DialogKeyListener instead.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only the width, height and gravity set
        // below change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // Caps the dialog at 400 dp on wide screens. For example, a 1080 px display at density
        // 2.625 is about 411 dp wide, so the width becomes 400 dp, about 1050 px; narrower screens
        // use the full width.
        if (MissedCallUtils.pxToDp(getWindowManager().getDefaultDisplay()
                .getWidth(), this) > 400) {
            width = (int) (MissedCallUtils.dpToPx(400, this));
        }
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setOnKeyListener(new DialogKeyListener(this));

        // Defaults to true, so if reading the package name fails, the branch below is still taken.
        boolean isFree = true;
        try {
            isFree = getApplicationContext().getPackageName().contains("free");
        } catch (Exception ex) {
        }
        if (isFree) {
            DisplayMetrics m = getResources().getDisplayMetrics();

            // Converts the height from pixels to dp; the show listener is attached only when the
            // screen is at least 350 dp tall.
            final float screenHeight = m.heightPixels / m.density;

            if (screenHeight >= 350) {
                dialog.setOnShowListener(new DialogShowListener(this));
            }
        }
        dialog.show();
        // onStart runs right after onCreate; this flag stops it from parsing and refreshing the
        // list a second time.
        skipNextStart = true;
        // Lets the activity window show above the keyguard, dismiss a non-secure keyguard and turn
        // the screen on.
        DialogActivity.this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Created once here; each onStart registers it with CallReceiver and each onStop removes
        // it.
        newCallListener = new MissedCallListener(this);

    }

    /**
     * Rebuilds callEntries from scratch. Records are split on "##", and each record on ";;": field
     * 0 is parsed as the time and field 1 is the number, and a leading "+" marks the entry done
     * and is stripped. For example, "1000;;+555##2000;;777" gives (1000, "555", done) and (2000,
     * "777"). A record that fails to parse is logged and skipped, and the rest still load.
     */
    final void parseCallHistory(String s) {
        callEntries = new ArrayList<>();
        final String[] records = MissedCallUtils.splitString(s, "##");
        if (records != null)
            for (int i = 0; i < records.length; i++) {
                try {
                    String[] recordTexts = MissedCallUtils.splitString(records[i], ";;");
                    if (recordTexts != null) {
                        TimedEntry entry = new TimedEntry();
                        entry.time = Long.parseLong(recordTexts[0]);
                        entry.text = recordTexts[1];
                        if (recordTexts[1] != null && recordTexts[1].startsWith("+")) {
                            entry.done = true;
                            entry.text = entry.text.substring(1);
                        }
                        callEntries.add(entry);
                    }
                } catch (Exception e) {
                    Log.e("readContentResolver", "parseCallHistory error:" + e.getMessage());
                }
            }
    }

    final void refreshCallList() {
        // finish() only schedules the close; the method carries on and attaches an empty adapter.
        if (callEntries.size() == 0) {
            finish();
        }

        callGroups = new ArrayList<>();
        // "show_latest_first" defaults to 1, so newest-first order is used unless the preference
        // is 0.
        if (MissedCallUtils.getPreferenceLong(this,
                "show_latest_first",
                1L) == 0) {
            newestFirst = false;
        } else {
            newestFirst = true;
        }
        //group call entries by call record
        if (!newestFirst) {
            // Oldest-first: entries are walked in stored order. The first entry for a number
            // creates its group and fixes its flagged value, and later entries only append their
            // times. Entries A@1, B@2, A@3 give A [1, 3] and then B [2].
            for (int i = 0; i < callEntries.size(); i++) {
                boolean found = false;
                try {
                    for (int x = 0; x < callGroups.size(); x++) {

                        if (callGroups.get(x).number.equals(callEntries.get(i).text)) {
                            callGroups.get(x).timestamps.add(
                                    callEntries.get(i).time);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        CallRecord group = new CallRecord();
                        group.timestamps.add(callEntries.get(i).time);
                        group.number = callEntries.get(i).text;
                        group.flagged = callEntries.get(i).done;
                        callGroups.add(group);
                    }
                } catch (Exception e) {
                    Log.e("CallReceiver", "parseCallHistory error:" + e.getMessage());
                }
            }

        } else {  //newestFirst
            // Newest-first: the same grouping, walked from the end. The same entries give A [3, 1]
            // and then B [2], so timestamps.get(0) is each number's newest call.
            for (int i = callEntries.size() - 1; i >= 0; i--) {
                boolean found = false;
                try {
                    for (int x = 0; x < callGroups.size(); x++) {

                        if (callGroups.get(x).number.equals(callEntries.get(i).text)) {
                            callGroups.get(x).timestamps.add(
                                    callEntries.get(i).time);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        CallRecord group = new CallRecord();
                        group.timestamps.add(callEntries.get(i).time);
                        group.number = callEntries.get(i).text;
                        group.flagged = callEntries.get(i).done;
                        callGroups.add(group);
                    }
                } catch (Exception e) {
                    Log.e("CallReceiver", "parseCallHistory error:" + e.getMessage());
                }
            }
        }

        // A snooze consumes the flag and skips email scheduling, so snoozing does not queue
        // another email.
        boolean fromSnooze = SnoozeReceiver.IS_SNOOZE_RECEIVED;
        if (fromSnooze) {
            SnoozeReceiver.IS_SNOOZE_RECEIVED = false;
        }
        if (!fromSnooze) {
            String emailAddressSender = MissedCallUtils.getPreference(this, "email_address_sender",
                    "");
            if (emailAddressSender != null && !emailAddressSender.equals("")) {
                long enableSendEmail = MissedCallUtils.getPreferenceLong(this, "enable_send_email",
                        0L);
                // Email needs a sender address, "enable_send_email" equal to 1 and at least one
                // entry. The delay comes from "send_email_sendtime" (default 9) through
                // getSnoozeDelayMillis.
                if (callEntries != null && callEntries.size() > 0 && enableSendEmail == 1) {
                    int delay = (int) MissedCallUtils.getPreferenceLong(this, "send_email_sendtime",
                            9L);
                    long sendEmailTime = MissedCallUtils.getSnoozeDelayMillis(delay);

                    long lastEmailTime = MissedCallUtils.getPreferenceLong(this, "last_email_time", 0);
                    // Schedules only when the newest entry's time differs from the saved one.
                    // Saving it first means later refreshes for the same call add no second timer.
                    if (lastEmailTime == 0 || lastEmailTime != callEntries.get(callEntries.size() - 1).time) {
                        MissedCallUtils.savePreferenceLong(this, "last_email_time",
                                callEntries.get(callEntries.size() - 1).time);

                        String callerName = callEntries.get(callEntries.size() - 1).text;
                        long time = callEntries.get(callEntries.size() - 1).time;
                        if (emailTimers == null) {
                            emailTimers = new ArrayList<>();
                        }
                        try {
                            Timer emailTimer = new Timer();
                            // One-shot task; the timer is kept in emailTimers so that
                            // cancelEmailTimers can stop it before it fires.
                            emailTimer.schedule(new SendEmailTask(this, callerName, time), sendEmailTime);
                            emailTimers.add(emailTimer);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        pagerAdapter = new MissedCallPagerAdapter(this);
        pageTextViews = new TextView[callGroups.size()];
        pager.setAdapter(pagerAdapter);
        // The flag is cleared afterwards, so only the first refresh after it is set starts the
        // repeating task, which runs at once and then every 500 ms.
        if (CallReceiver.mIsMakeAlarmSound) {
            alarmStarted = false;
            soundTick = 0;
            // Any previous repeating task is cancelled first, so two never run together.
            if (alarmSoundTimer != null) {
                cancelAlarmSound();
            }
            try {
                alarmSoundTimer = new Timer("MakeAlarmTimer");
                alarmSoundTimer.schedule(new DialogTimeoutTask(this), 0, 500);
            } catch (Exception e) {
            }
            CallReceiver.mIsMakeAlarmSound = false;
        }

        // With a single group, both arrows end up hidden and disabled; with three groups and
        // currentPage 1, both arrows show.
        if (callGroups != null) {
            if (currentPage == 0) { //Hide left arrow and disable arrow layout if on first page
                arrowLeft.setVisibility(View.GONE);
                ll_arrow_left.setEnabled(false);
            } else {
                arrowLeft.setVisibility(View.VISIBLE);
                ll_arrow_left.setEnabled(true);
            }
            if (currentPage < callGroups.size() - 1) {  //Show right arrow and enable arrow layout if not on last page
                arrowRight.setVisibility(View.VISIBLE);
                ll_arrow_right.setEnabled(true);

            } else {
                arrowRight.setVisibility(View.GONE);
                ll_arrow_right.setEnabled(false);
            }
        }
    }

    /**
     * Cancels the repeating 500 ms task and drops the reference; it does nothing when no task is
     * running, so callers may call it unconditionally.
     */
    public final void cancelAlarmSound() {
        if (alarmSoundTimer != null) {
            alarmSoundTimer.cancel();
            alarmSoundTimer.purge();
            alarmSoundTimer = null;
        }
    }

    /**
     * The first call only builds the AdHandler, whose callback clears missed calls; later calls
     * ask the existing handler to schedule again.
     */
    public final void showAds() {
        if (adHandler != null) {
            adHandler.scheduleAd();
        } else {
            adHandler = new AdHandler(this, rootView, new MyCallbackInterface() {
                @Override
                public void onButtonPressed() {
                    DialogActivity.this.clearMissedCalls();
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An older refresh timer is cancelled first, so restarts never leave two running; the new
        // one fires at once and then every 30 s.
        if (durationTimer != null) {
            cancelDurationTimer();
        }
        try {
            durationTimer = new Timer("DurationTimer");
            durationTimer.schedule(new PageRefreshTimerTask(this), 0, 30 * 1000);
        } catch (Exception e) {
        }

        // Skipped only on the start that follows onCreate. On later starts, such as after onStop,
        // the list is reloaded from preferences and the previous page is restored.
        if (!skipNextStart) {
            String s = MissedCallUtils.getPreference(this, "missed_calls",
                    "");

            parseCallHistory(s);
            refreshCallList();
            pager.setCurrentItem(currentPage);
        }
        skipNextStart = false;

        try {
            // Failures here and in registerReceiver are swallowed, so onStart still completes.
            CallReceiver.setOnNewCallListener(newCallListener);
        } catch (Exception ex) {
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        try {
            registerReceiver(ringerModeReceiver, filter);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the refresh, alarm and start-delay timers. Email timers are left running, so a
        // scheduled email can still fire while the activity is stopped.
        cancelDurationTimer();
        cancelAlarmSound();
        cancelStartDelayTimer();

        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // registration failed in onStart; that exception is ignored.
            unregisterReceiver(ringerModeReceiver);
        } catch (Exception ex) {
        }

        try {
            CallReceiver.removeOnNewCallListener();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adHandler != null) {
            adHandler.pauseAd();
        }
    }

    @Override
    protected void onResume() {
        // A flag raised by NotificationReceiver is consumed here and cancels any pending emails.
        if (NotificationReceiver.IS_NOTIFICATION_RECEIVED) {
            NotificationReceiver.IS_NOTIFICATION_RECEIVED = false;
            cancelEmailTimers();
        }

        if (adHandler != null) {
            adHandler.resumeAd();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // A dialog that is still showing is dismissed with dismissing set. Otherwise the dialog
        // reference is dropped and AlarmService is stopped here directly.
        if (dialog != null && dialog.isShowing()) {
            dismissing = true;
            dialog.dismiss();
        } else {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            stopService(new Intent(this, AlarmService.class));
        }
        IS_DIALOG_SHOW = false;

        if (adHandler != null) {
            adHandler.destroy();
        }

        super.onDestroy();

    }

    /**
     * Created by the field initialisers before onCreate runs, so every onStart can register the
     * same instance.
     */
    private final BroadcastReceiver ringerModeReceiver = new RingerModeReceiver(this);

    /**
     * Called when the dialog is dismissed during onDestroy: drops the dialog and stops
     * AlarmService, as onDestroy's other branch does.
     */
    static void dismissDialog(DialogActivity activity, boolean finish) {
        activity.dialog = null;
        activity.stopService(new Intent(activity, AlarmService.class));
        // The activity is finished only when the caller passes true.
        if (finish) {
            activity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private final int minLevel = 0;
    private final int maxLevel = 1;

    /**
     * Fallback binding with no contact lookup: the name view shows the raw number, and the count
     * shows only for two or more calls. The time is the group's first timestamp, which is the
     * newest one in newest-first order. An exception leaves the views as they were at that point.
     */
    final void bindGroupView(CallRecord record, TextView textViewName, TextView textViewCount, TextView textViewTime) {
        try {
            textViewName.setText(record.number);

            if (record.timestamps.size() <= 1) { //hide the count for a single call
                textViewCount.setVisibility(View.GONE);
            } else {
                textViewCount.setVisibility(View.VISIBLE);
                textViewCount.setText("" + record.timestamps.size());
            }

            if (record.timestamps.size() > 0)
                textViewTime.setText(MissedCallUtils.formatTimeAgo(record.timestamps.get(0), this));

        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns the first non-empty display name among the PhoneLookup matches for the number, or
     * null when none has one; the finally block closes the cursor on both paths.
     */
    final String lookupContactName(String contactNumber) {
        String contactName = null;
        Cursor cursor = getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)),
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                if (contactName != null && !contactName.equals(""))
                    return contactName;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    private void cancelDurationTimer() {
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer.purge();
            durationTimer = null;
        }
    }

    public final void cancelStartDelayTimer() {
        if (startDelayTimer != null) {
            startDelayTimer.cancel();
            startDelayTimer.purge();
            startDelayTimer = null;
        }
    }

    /**
     * Cancels each timer, ignoring a failure from any one of them, then clears and nulls the list
     * so the next scheduled email starts a new list.
     */
    public final void cancelEmailTimers() {
        if (emailTimers != null) {
            for (int i = 0; i < emailTimers.size(); i++) {
                try {
                    emailTimers.get(i).cancel();
                    emailTimers.get(i).purge();
                } catch (Exception ex) {
                }
            }
            emailTimers.clear();
            emailTimers = null;
        }
    }

    /**
     * Replaces every case-insensitive match of patternString in str with replace; after a match,
     * the scan jumps past the inserted text, so replacement text is not rescanned. With pattern
     * "ab", replace "x" and str "AbcaB", index 0 matches, giving "xcaB" and start 1; "ca" fails;
     * index 2 matches, giving "xcx", and the loop ends. A null str yields null, and an empty
     * pattern or one longer than str returns str unchanged.
     */
    public static String replaceIgnoreCase(String patternString, String replace, String str) {
        String result = str;
        int start = 0;
        if (str == null) {
            return null;
        } else if (patternString.length() == 0) {
            return str;
        } else if (patternString.length() > str.length()) {
            return str;
        }
        while (start < result.length()) {
            if (result.substring(start).length() >= patternString.length()) {
                String sub = result.substring(start, start + patternString.length());
                if (sub.equalsIgnoreCase(patternString)) {
                    result = result.substring(0, start) + replace + result.substring(start + patternString.length());
                    start += replace.length();
                } else {
                    start++;
                }
            } else {
                start++;
            }
        }

        return result;
    }

    /**
     * Dismisses the notification and cancels pending start-delay and email timers; the stored
     * "missed_calls" list is left unchanged.
     */
    private void clearMissedCalls() {
        MissedCallUtils.dismissNotification(this);
        cancelStartDelayTimer();
        cancelEmailTimers();
    }

    // Compares the newest call log entry with the latest recorded call: a missed call starts the alarm
    // (now or after the start delay), any other call removes the entry and closes the dialog
    static void compareContentResolver_soundAlarmIfMissed(DialogActivity activity) {
        // Only the first match per alarm run acts; refreshCallList clears the flag when it starts
        // a new repeating task.
        if (activity.alarmStarted) {
            return;
        }
        Cursor cursor = null;
        try {
            // Without call log permission the method returns, and the alarm is not started from
            // here.
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cursor = activity.getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
            if (cursor == null || !cursor.moveToNext()) {
                return;
            }
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            // Strips a leading "+" so the number can match records, which lose their leading "+"
            // during parsing.
            if (number.startsWith("+")) {
                number = number.substring(1);
            }
            // The last parsed entry is the latest recorded call; an empty list throws here, and
            // the catch below handles it.
            String lastNumber = activity.callEntries.get(activity.callEntries.size() - 1).text;
            long lastTime = activity.callEntries.get(activity.callEntries.size() - 1).time;
            // A call log number starting with "-" counts as a match for a record stored as
            // "UNKNOWN".
            boolean unknownNumber = number.startsWith("-") && lastNumber.equals("UNKNOWN");
            // Stops when the record is 25 s or more newer than the log entry or the numbers
            // differ. For example, lastTime 100000 and date 80000 differ by 20000 ms and go on,
            // while date 70000 is rejected.
            if (lastTime - date >= 25000L || !lastNumber.equals(number) && !unknownNumber) {
                return;
            }
            // Stops the repeating task, so the branches below run once per alarm run.
            activity.cancelAlarmSound();
            activity.alarmStarted = true;
            if (type == CallLog.Calls.MISSED_TYPE) {
                // Saves the current ringer mode in the shared static before any sound is played.
                mRingerMode = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                        .getRingerMode();
                int startDelay = (int) PreferenceHelper.getLong(activity, "seekbar_start_delay", 0L);
                if (startDelay == 0) {
                    MissedCallUtils.playAlarmSound(activity);
                    return;
                }
                // The preference value becomes milliseconds through getSnoozeDelayMillis, and any
                // pending start-delay timer is replaced by a new one-shot StartAlarmTask.
                int delayMillis = MissedCallUtils.getSnoozeDelayMillis(startDelay);
                if (activity.startDelayTimer != null) {
                    activity.cancelStartDelayTimer();
                }
                try {
                    activity.startDelayTimer = new Timer("StartAlarmDelayTimer");
                    activity.startDelayTimer.schedule(new StartAlarmTask(activity), delayMillis);
                } catch (Exception e) {
                }
            } else {
                try {
                    // Failures while clearing the notification and timers are ignored, so the
                    // record is still removed.
                    activity.clearMissedCalls();
                } catch (Exception e) {
                }
                String missedCalls = MissedCallUtils.getPreference(activity, "missed_calls", "");
                if (!missedCalls.equals("")) {
                    // Drops the last "##" segment, so "1;;a##2;;b" becomes "1;;a"; with no
                    // separator, or a separator at index 0, the whole string is cleared.
                    int lastIndex = missedCalls.lastIndexOf("##");
                    if (lastIndex <= 0) {
                        MissedCallUtils.savePreference(activity, "missed_calls", "");
                    } else {
                        MissedCallUtils.savePreference(activity, "missed_calls", missedCalls.substring(0, lastIndex));
                    }
                }
                activity.finish();
            }
        } catch (Exception e) {
            // Errors such as a missing column or an empty list are logged and end the method; the
            // finally block closes the cursor either way.
            Log.e("DialogActivity",
                    "compareContentResolver_soundAlarmIfMissed() error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Shows the contact's name and photo for the number, falling back to the plain number
    static void bindContactDetails(DialogActivity activity, CallRecord record, ImageView imageViewPhoto,
            TextView textViewName, TextView textViewCount, TextView textViewTime) {
        Cursor cursor;
        try {
            // If the query fails, the plain-number binding from bindGroupView is used instead.
            cursor = activity.getContentResolver()
                    .query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(record.number)),
                            new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null);
        } catch (Exception e) {
            activity.bindGroupView(record, textViewName, textViewCount, textViewTime);
            return;
        }
        boolean nameFound = false;
        try {
            // Rows are scanned until one gives both a non-empty name and a non-empty id. Each row
            // with an id tries to load that contact's photo, asking for the high-resolution one.
            while (cursor.moveToNext()) {
                String contactName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
                if (textViewName != null && contactName != null && !contactName.equals("")) {
                    textViewName.setText(contactName);
                    nameFound = true;
                }
                if (imageViewPhoto != null && contactId != null && !contactId.equals("")) {
                    try {
                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                Long.parseLong(contactId));
                        InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(
                                activity.getContentResolver(), uri, true);
                        if (stream != null) {
                            imageViewPhoto.setImageBitmap(BitmapFactory.decodeStream(stream));
                        }
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception e) {
                        Log.e("dialogActivity", "retrieveContactPhoto error:" + e.getMessage());
                    }
                }
                if (contactName != null && !contactName.equals("") && contactId != null && !contactId.equals("")) {
                    break;
                }
            }
            // When no row gave a name, the raw number is shown, as bindGroupView does.
            if (!nameFound) {
                textViewName.setText(record.number);
            }
            if (record.timestamps.size() <= 1) {
                textViewCount.setVisibility(View.GONE);
            } else {
                textViewCount.setVisibility(View.VISIBLE);
                textViewCount.setText("" + record.timestamps.size());
            }
            if (record.timestamps.size() > 0) {
                textViewTime.setText(MissedCallUtils.formatTimeAgo(record.timestamps.get(0), activity));
            }
        } catch (Exception e) {
            // Any error reverts to bindGroupView, which overwrites a contact name already shown
            // with the raw number.
            activity.bindGroupView(record, textViewName, textViewCount, textViewTime);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Callback for the ad handler's button; DialogActivity clears missed calls when it fires.
     */
    public interface MyCallbackInterface {
        void onButtonPressed();
    }
}
