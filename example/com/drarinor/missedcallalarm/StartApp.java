/*
 * Drives the app inside a Robolectric test: it grants the phone and contacts permissions and
 * builds whichever activity the launch intent names. When a number is given, it registers
 * PhoneCallLog, sends a ringing-then-idle broadcast pair and inserts a missed-call row. It then
 * builds the activity the app started and lets the main looper run until AlarmControl reports the
 * alarm sounding. It prints and draws each screen through show and printTexts.
 */
package com.drarinor.missedcallalarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its Android host: launches MainActivity as the launcher does,
 * then, given -Dphone=NUMBER, plays the phone's part of a missed call from that number. Prints the
 * texts on screen and writes a screenshot of each step to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        // The activity class is read from the launch intent's component, so whatever the manifest
        // marks as launcher is what starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("main screen", main.getWindow().getDecorView(), "target/main.png");

        // With no phone property the run ends after the main screen.
        String phone = System.getProperty("phone", "");
        if (phone.isEmpty()) {
            return;
        }
        // The provider must be registered before the insert below, or the resolver has nothing
        // behind the call log authority.
        Robolectric.setupContentProvider(PhoneCallLog.class, CallLog.AUTHORITY);
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, phone);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        // Ringing then idle with no off-hook in between is what CallReceiver counts as missed. The
        // idle broadcast carries no number because the one kept from ringing is used.
        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, phone);
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);

        // With no dialog listener set, CallReceiver starts DialogActivity itself; Robolectric only
        // records that intent, so the activity is built from it by hand.
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity dialogActivity = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        // the app checks the call log on a timer of its own
        for (int i = 0; i < 50 && !AlarmControl.mIsAlarmStarted; i++) {
            // Real time passes in the sleep while idle runs the main-looper tasks then due: at
            // most 50 rounds of 100 ms, about five seconds, before going on either way.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advancing the looper clock half a second lets posted alarm steps run before the state is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("alarm sounding: " + AlarmControl.mIsAlarmStarted);
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("missed-call dialog", dialog.getWindow().getDecorView(), "target/missed_call.png");
        dialogActivity.finish();
    }

    private static void phoneState(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        // Idling right after sending delivers the broadcast to CallReceiver before the next state
        // is sent, keeping ringing and idle in order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(String title, View root, String file) throws Exception {
        System.out.println("== " + title);
        printTexts(root);
        // Width is fixed at 1080 pixels and height may reach 1920, so a short dialog gives a short
        // screenshot.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children; views with
        // empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
