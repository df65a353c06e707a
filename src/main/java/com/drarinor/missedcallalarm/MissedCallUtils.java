/*
 * Static helpers that store string and long preferences, launch store and email intents, show a
 * non-cancelable buy dialog, post and clear the alarm notification, schedule snooze alarms and
 * persist white/blacklist contacts. saveContactList flattens a contact list into one delimited
 * preference string and loadContactList parses it back, so both must agree on the delimiters and
 * the field order. showAlarmNotification and dismissNotification share the static
 * isShowNotification flag and notification ID 0. The snooze and interval label methods line up by
 * position with the matching millisecond methods, so one spinner index gives both a label and a
 * delay.
 */
package com.drarinor.missedcallalarm;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinor.missedcallalarmfree.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the app. All preferences live in the private preferences file
 * "PreferenceManager".
 */
public final class MissedCallUtils {
    /**
     * Set by showAlarmNotification and cleared by dismissNotification. It is a plain static, so it
     * exists only in memory and is shared by every caller in the process.
     */
    public static boolean isShowNotification;

    /**
     * Writes synchronously with commit(). A null value removes the key instead of storing it, so
     * getPreference then returns its default. A null context makes the call a no-op.
     */
    public static void savePreference(Context context, String key, String value) {
        if (context == null) return;
        SharedPreferences.Editor prefs = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE).edit();
        if (value == null) {
            prefs.remove(key);
        } else {
            prefs.putString(key, value);
        }
        prefs.commit();
    }

    /**
     * Same synchronous commit as savePreference, but for a long. There is no removal path, so any
     * value, including 0, is stored.
     */
    public static void savePreferenceLong(Context context, String key, long value) {
        if (context == null) return;
        SharedPreferences.Editor prefs = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE).edit();
        prefs.putLong(key, value);
        prefs.commit();
    }

    /**
     * A null key or context yields null, not defaultValue. Otherwise the stored string is
     * returned, or defaultValue when the key is absent.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        if (key == null || context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * A null key or context yields 0, whatever defaultValue is.
     */
    public static long getPreferenceLong(Context context, String key, long defaultValue) {
        if (key == null || context == null) return 0;
        SharedPreferences prefs = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Scales by densityDpi / 160, the baseline density. At 320 dpi the factor is 2, so 10 dp
     * becomes 20 px.
     */
    public static float dpToPx(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Inverse of dpToPx. At 240 dpi the factor is 1.5, so 30 px becomes 20 dp.
     */
    public static float pxToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Null or empty input returns null, so callers get either null or the split pieces.
     * String.split treats the delimiter as a regular expression; "##" and ";;" contain no special
     * characters, and an invalid pattern also returns null through the catch. Trailing empty
     * pieces are dropped by split.
     */
    public static String[] splitString(String string, String delimiter) {
        if (string != null && !string.equals("")) {
            try {
                return string.split(delimiter);
            } catch (Exception e) {
                return null;
            }
        } else return null;
    }

    //goes to developer page
    public static void openDeveloperMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper"));
        context.startActivity(intent);
    }

    //goes to specified google play app page
    public static void openMarketPage(Context context, String packageName) {
        String marketAddress = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketAddress));
        context.startActivity(intent);
    }

    //goes to google play free app page
    public static void openFreeVersionMarket(Context context) {
        // Uses the free edition's fixed package id, whichever edition is running.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.drarinor.missedcallalarmfree"));
        context.startActivity(intent);
    }

    //goes to google play full app page
    public static void openFullVersionMarket(Context context) {
        // Uses the full edition's fixed package id, whichever edition is running;
        // BuyDialogListener calls this.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.drarinor.missedcallalarm"));
        context.startActivity(intent);
    }

    //send support email (application version, android version & device)
    public static void sendSupportEmail(Context context) {
        // Defaults to the free flavour; only a package name without "free" in it turns this off.
        boolean isfree = true;
        String phone, version = null, osversion = null, appversion = null;
        try {
            isfree = context.getApplicationContext().getPackageName().contains("free");
        } catch (Exception e) {
        }
        // A failure here leaves the version strings and phone null, so the body then has no
        // version, OS or device lines.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            osversion = Build.VERSION.RELEASE;
            version = Build.MANUFACTURER;
            appversion = pInfo.versionName;
            phone = Build.MODEL + " (" + Build.DEVICE + ")";
        } catch (Exception e) {
            phone = null;
        }
        String extra = "";
        if (appversion != null && !appversion.equals("")) {
            if (isfree) {
                appversion += "\n";
                extra += "App Version : ".concat(appversion);
            } else {
                // The paid package marks its version with a trailing "p", so versionName 2.1
                // becomes "App Version : 2.1p".
                appversion += "p\n";
                extra += "App Version : ".concat(appversion);
            }
        }
        if (osversion != null && !osversion.equals("")) {
            osversion += "\n";
            extra += "OS Version : ".concat(osversion);
        }
        // The device line is written when either the manufacturer or the model string is present.
        if ((version != null && !version.equals("")) || (phone != null && !phone.equals(""))) {
            String tmp = version + " " + phone + "\n";
            extra += "Device : ".concat(tmp);
        }
        // Two blank lines after the details leave room for the user's own message.
        extra += "\n\n";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@developer.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Missed Call+] " + context.getText(R.string.emailus_title));
        emailIntent.putExtra(Intent.EXTRA_TEXT, extra);

        // The chooser lets the user pick a mail app. With none installed, startActivity throws and
        // a toast is shown instead.
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send Email..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    //email app settings log
    public static void sendLogEmail(Context context) {
        // Builds the same version and device header as sendSupportEmail, then adds a warning and a
        // dump of the preferences.
        boolean isfree = true;
        String phone, version = null, osversion = null, appversion = null;
        try {
            isfree = context.getApplicationContext().getPackageName().contains("free");
        } catch (Exception e) {
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            osversion = Build.VERSION.RELEASE;
            version = Build.MANUFACTURER;
            appversion = pInfo.versionName;
            phone = Build.MODEL + " (" + Build.DEVICE + ")";
        } catch (Exception e) {
            phone = null;
        }
        String extra = "";
        if (appversion != null && !appversion.equals("")) {
            if (isfree) {
                appversion += "\n";
                extra += "App Version : ".concat(appversion);
            } else {
                appversion += "p\n";
                extra += "App Version : ".concat(appversion);
            }
        }
        if (osversion != null && !osversion.equals("")) {
            osversion += "\n";
            extra += "OS Version : ".concat(osversion);
        }
        if ((version != null && !version.equals("")) || (phone != null && !phone.equals(""))) {
            String tmp = version + " " + phone + "\n";
            extra += "Device : ".concat(tmp);
        }
        extra += "\n\n";


        // The warning is placed before the dump so the user sees it above the preference lines
        // they may edit.
        String log = extra +
                "Warning: Log may contain sensitive/personal information. We are interested in what caused data to be corrupted, not your personal information. You may delete/modify some information before you send.\n\n";

        // getAll returns every key in the preferences file, including both contact-list strings.
        // Each one is written as "key: value" in the returned map's iteration order.
        SharedPreferences sharedPref = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
        Map<String, ?> prefs = sharedPref.getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            log = log + entry.getKey() + ": " + entry.getValue().toString() + "\n";
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@developer.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + context.getText(R.string.app_name) + "] " + context.getText(R.string.menu_email_log));
        emailIntent.putExtra(Intent.EXTRA_TEXT, log);

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send Email..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows dialog offering the full version
     */
    public static void showRateDialog(final Context context) {
        //initialization
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
        // A window feature must be requested before setContentView; Android throws if it is
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        //settings
        dialog.setCancelable(false);

        TextView tv_description = (TextView) dialog.findViewById(R.id.tv_description);

        TextView tv_buy = (TextView) dialog.findViewById(R.id.dialog_buy);
        TextView tv_close = (TextView) dialog.findViewById(R.id.dialog_close);

        LinearLayout ll_trial = (LinearLayout) dialog.findViewById(R.id.ll_dialog_trial);
        ll_trial.setBackgroundResource(R.color.white);

        tv_description.setText(context.getString(R.string.buy_message));
        tv_buy.setText(context.getString(R.string.btn_buy));

        //actions
        tv_close.setOnClickListener(new RateDialogCloseListener(dialog));
        // The dialog is not cancelable, so back presses and outside touches do nothing and these
        // two listeners are the only way out. The buy listener opens the full-version store page
        // before it dismisses the dialog.
        tv_buy.setOnClickListener(new BuyDialogListener(context, dialog));
        dialog.show();
    }

    //shows alarm notification message
    public static void showAlarmNotification(Context c, PendingIntent intent) {
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence contentTitle = c.getText(R.string.app_name);
        String contentText = "Touch to dismiss the alarm";

        Bitmap ic = BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_call);

        // V16 builder for JellyBeen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16 added build(); older releases call getNotification() on the same builder
            // settings instead.
            notification = new Notification.Builder(c)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_call)
                    .setLargeIcon(ic)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = new Notification.Builder(c)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_call)
                    .setLargeIcon(ic)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .getNotification();
        }

        // FLAG_NO_CLEAR keeps the notification through a clear-all, while setAutoCancel still
        // removes it when the user taps it and sends the content intent.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // A fixed ID means each call replaces the previous alarm notification, and
        // dismissNotification can cancel it with the same ID.
        final int NOTIFICATION_ID = 0;
        notificationManager.notify(NOTIFICATION_ID, notification);
        // Recorded so that dismissNotification knows there is a notification to cancel.
        isShowNotification = true;
    }

    public static void dismissNotification(Context c){
        // The alarm is stopped on every call, even with no notification showing; only the cancel
        // depends on the flag.
        AlarmService.stopAlarm(c);
        if (isShowNotification) {
            final int NOTIFICATION_ID = 0;
            NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
            isShowNotification = false;
        }
    }

    public static String formatTimeAgo(Long time,Context context) {
        // Gives whole minutes since time, and the largest non-zero unit wins. For example, 150
        // minutes ago gives hours 2 and day 0, so the text is "2 " + hour, the plural suffix, then
        // " " + ago. A future time gives a negative diff and falls to the "0 minute" branch. time
        // must be non-null because it is unboxed here.
        long diff = System.currentTimeMillis() - time;
        diff = diff / 1000 / 60;
        long minutes = diff;
        long hours = diff / 60;
        long day = hours / 24;
        String timeAgo = "";
        Resources res = context.getResources();
        if (day > 0) {
            timeAgo = day + " " + res.getString(R.string.day);
            // minutes is reused as the count of the chosen unit, so the plural test below works
            // for every unit. 1 day or 1 hour stays singular.
            minutes = day;
        } else if (hours > 0) {
            timeAgo = hours + " " + res.getString(R.string.hour);
            minutes = hours;
        } else if (minutes > 0) {
            timeAgo = minutes + " " + res.getString(R.string.minute);
        } else {
            timeAgo = "0 " + res.getString(R.string.minute);
            minutes = 0;
        }
        // Counts above 1 take a plural suffix; German day counts use a separate day suffix
        // resource.
        if (minutes > 1) {
            String language = Locale.getDefault().getLanguage();
            if (language != null && ("de".equals(language) || "Deutsch".equals(language))) {
                if (day>0) {
                    timeAgo += res.getString(R.string.insert_s_day);
                } else{
                    timeAgo += res.getString(R.string.insert_s);
                }
            } else {
                timeAgo += res.getString(R.string.insert_s);
            }
        }
        timeAgo += " " + res.getString(R.string.ago);
        return timeAgo;
    }

    //plays alarm sound
    public static void playAlarmSound(Context c) {
        try {
            // Errors from AlarmService are logged and swallowed, so the caller continues without a
            // sound.
            AlarmService.playAlarm(c);
        } catch (Exception e) {
            Log.e("CallReciver", "failed making notification sound");
        }
    }

    public static void playAlarmSoundLooping(Context c, boolean increaseVolume) {
        try {
            // increaseVolume is passed straight through; as with playAlarmSound, failures are only
            // logged.
            AlarmService.playAlarmLooping(c, increaseVolume);
        } catch (Exception e) {
            Log.e("CallReciver", "failed making notification sound");
        }
    }

    public static void scheduleSnooze(Context context, long millis) {
        //initialization
        PendingIntent sender = null;
        AlarmManager am = null;
        try {
            // Request code 0 with an explicit SnoozeReceiver intent gives one shared identity, so
            // this method and cancelSnooze address the same alarm. FLAG_CANCEL_CURRENT replaces
            // any existing PendingIntent with that identity.
            sender = PendingIntent.getBroadcast(context, 0, new Intent(context, SnoozeReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            try {
                // Clearing any earlier snooze first keeps at most one pending.
                am.cancel(sender);
            } catch (Exception e) {
            }

            Calendar cal = Calendar.getInstance();
            // RTC_WAKEUP fires at wall-clock now plus millis and wakes the device, so millis
            // 300000 rings five minutes from now. Any exception is swallowed, which leaves no
            // alarm set and reports no error.
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + millis, sender);
        } catch (Exception e) {
        }
    }

    public static void cancelSnooze(Context context) {
        //initialization
        PendingIntent sender = null;
        AlarmManager am = null;
        try {
            // Builds the same PendingIntent as scheduleSnooze so that AlarmManager.cancel matches
            // the alarm it scheduled.
            sender = PendingIntent.getBroadcast(context, 0, new Intent(context, SnoozeReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            try {
                am.cancel(sender);
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
    }
    //saves contact list (in white/blacklist mode)
    public static void saveContactList(Context context, List<Contact> list, boolean saveToWhiteList) {
        // Records are joined by "##", and the fields in a record by ";;", in the fixed order
        // loadContactList reads back. A selected contact with id 7, name Ann, phone 555 and no
        // photo or type becomes "1;;7;;Ann;;555;;null;;null". An empty list saves the empty
        // string, which is stored rather than removed.
        String ret = "";

        //convert list to string
        for (Contact contact : list) {
            //add delimeter
            if (ret.length() > 0) {
                ret += "##";
            }
            //1. selected
            if (contact.selected) {
                ret += "1;;";
            } else {
                ret += "0;;";
            }

            //2. id
            String id = "null";
            // Empty or null fields are written as the literal "null" so that no field is empty.
            // String.split would otherwise drop empty trailing fields, and the reader would get
            // fewer than six.
            if (contact.id != null && !contact.id.equals("")) {
                id = contact.id;
            }
            ret += id + ";;";

            //3. name
            String name = "null";
            if (contact.name != null && !contact.name.equals("")) {
                name = contact.name;
            }
            ret += name + ";;";

            //4. phone
            String phone = "null";
            if (contact.phone != null && !contact.phone.equals("")) {
                phone = contact.phone;
            }
            ret += phone + ";;";

            //5. photo
            String photo = "null";
            if (contact.photo != null && !contact.photo.equals("")) {
                photo = contact.photo;
            }
            ret += photo + ";;";

            //6. type
            String type = "null";
            if (contact.type != null && !contact.type.equals("")) {
                type = contact.type;
            }
            ret += type;
        }
        //save string to preferences
        if (saveToWhiteList) {
            //whitelist mode
            MissedCallUtils.savePreference(context, "whitelist_contacts", ret);
        } else {
            //blacklist mode
            MissedCallUtils.savePreference(context, "blacklist_contacts", ret);
        }
    }

    //loads contact list (in white/blacklist mode)
    public static List<Contact> loadContactList(Context context, boolean loadFromWhiteList) {
        List<Contact> ret = new ArrayList<Contact>();

        String listString = "";
        if (loadFromWhiteList) {
            //whitelist mode
            listString = MissedCallUtils.getPreference(context, "whitelist_contacts", "");
        } else {
            //blacklist mode
            listString = MissedCallUtils.getPreference(context, "blacklist_contacts", "");
        }
        // Parses the string written by saveContactList. A missing list reads as "", which
        // splitString turns into null, so the result is an empty list.
        String[] records = MissedCallUtils.splitString(listString, "##");
        if (records != null) {
            for (int i = 0; i < records.length; i++) {
                Contact contact = new Contact();

                // An empty record, such as one between two adjacent "##", splits to null and is
                // skipped.
                String[] fields = MissedCallUtils.splitString(records[i], ";;");
                if (fields != null) {

                    // A record made only of ";;" delimiters splits to an empty array, so fields[0]
                    // throws and the outer catch drops that contact.
                    try {
                        //1. selected
                        if (fields[0].equals("1")) {
                            contact.selected = true;
                        } else {
                            contact.selected = false;
                        }
                        //2. id + 3. name + 4. phone + 5. photo + 6. type
                        try {
                            // A record with fewer than six fields throws here before any
                            // assignment. The inner catch logs it, and the contact is still added
                            // with only selected set.
                            String id = fields[1];
                            String name = fields[2];
                            String phone = fields[3];
                            String photo = fields[4];
                            String type = fields[5];

                            // The "null" placeholder written by saveContactList maps back to the
                            // empty string.
                            if (id == null || id.equals("null")) {
                                id = "";
                            }
                            if (name == null || name.equals("null")) {
                                name = "";
                            }
                            if (phone == null || phone.equals("null")) {
                                phone = "";
                            }
                            if (photo == null || photo.equals("null")) {
                                photo = "";
                            }
                            if (type == null || type.equals("null")) {
                                type = "";
                            }

                            contact.id = id;
                            contact.name = name;
                            contact.phone = phone;
                            contact.photo = photo;
                            contact.type = type;
                        } catch (Exception e) {
                            Log.e("Util", "loadContacts error1:" + e.getMessage());
                            //ignore
                        }

                        //add to list
                        ret.add(contact);
                    } catch (Exception e) {
                        Log.e("Util", "loadContacts error2:" + e.getMessage());
                        //ignore
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Positions 0 to 22 follow getSnoozeDelayMillis in the same order, and counts of 2 or more get
     * the insert_s plural suffix. Position 12 gives "5 " + minute + insert_s, which matches 300000
     * ms. Any other position falls back to the position-0 label.
     */
    public static String getSnoozeLabel(Context c, int selectedItem) {
        switch (selectedItem) {
            //seconds
            case 0:
                return "0 " + c.getResources().getText(R.string.second);
            case 1:
                return "1 " + c.getResources().getText(R.string.second);
            case 2:
                return "2 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 3:
                return "3 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 4:
                return "5 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 5:
                return "10 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 6:
                return "15 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 7:
                return "30 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 8:
                return "45 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            //minutes
            case 9:
                return "1 " + c.getResources().getText(R.string.minute);
            case 10:
                return "2 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 11:
                return "3 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 12:
                return "5 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 13:
                return "10 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 14:
                return "15 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 15:
                return "30 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 16:
                return "45 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            //hours
            case 17:
                return "1 " + c.getResources().getText(R.string.hour);
            case 18:
                return "2 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            case 19:
                return "3 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            case 20:
                return "6 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            case 21:
                return "12 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            //days
            case 22:
                return "1 " + c.getResources().getText(R.string.day);
        }
        return "0 " + c.getResources().getText(R.string.second);
    }

    /**
     * Positions 0 to 24 run from half a second to one day, in the same order as getIntervalMillis.
     * The fractional counts 0.5 and 1.5 keep the singular unit. An unknown position returns the
     * position-0 label.
     */
    public static String getIntervalLabel(Context c, int selectedItem) {
        switch (selectedItem) {
            //seconds
            case 0:
                return "0.5 " + c.getResources().getText(R.string.second);
            case 1:
                return "1 " + c.getResources().getText(R.string.second);
            case 2:
                return "1.5 " + c.getResources().getText(R.string.second);
            case 3:
                return "2 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 4:
                return "3 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 5:
                return "4 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 6:
                return "5 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 7:
                return "10 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 8:
                return "15 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 9:
                return "30 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            case 10:
                return "45 " + c.getResources().getText(R.string.second) + c.getResources().getText(R.string.insert_s);
            //minutes
            case 11:
                return "1 " + c.getResources().getText(R.string.minute);
            case 12:
                return "2 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 13:
                return "3 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 14:
                return "5 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 15:
                return "10 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 16:
                return "15 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 17:
                return "30 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            case 18:
                return "45 " + c.getResources().getText(R.string.minute) + c.getResources().getText(R.string.insert_s);
            //hours
            case 19:
                return "1 " + c.getResources().getText(R.string.hour);
            case 20:
                return "2 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            case 21:
                return "3 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            case 22:
                return "6 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            case 23:
                return "12 " + c.getResources().getText(R.string.hour) + c.getResources().getText(R.string.insert_s);
            //days
            case 24:
                return "1 " + c.getResources().getText(R.string.day);
        }
        return "0.5 " + c.getResources().getText(R.string.second);
    }

    /**
     * Maps a snooze position to milliseconds; positions outside 0 to 22 return 0. The largest
     * value, 86400000 for one day, fits in an int.
     */
    public static int getSnoozeDelayMillis(int pos) {
        int delay = 0;
        switch (pos) { // time representation in ms
            case 0:
                // 0 second
                delay = 0;
                break;
            case 1:
                // 1 second
                delay = 1000;
                break;
            case 2:
                // 2 seconds
                delay = 2000;
                break;
            case 3:
                // 3 seconds
                delay = 3000;
                break;
            case 4:
                // 5 seconds
                delay = 5000;
                break;
            case 5:
                // 10 seconds
                delay = 10000;
                break;
            case 6:
                // 15 seconds
                delay = 15000;
                break;
            case 7:
                // 30 seconds
                delay = 30000;
                break;
            case 8:
                // 45 seconds
                delay = 45000;
                break;
            case 9:
                // 1 minute
                delay = 60000;
                break;
            case 10:
                // 2 minutes
                delay = 120000;
                break;
            case 11:
                // 3 minutes
                delay = 180000;
                break;
            case 12:
                // 5 minutes
                delay = 300000;
                break;
            case 13:
                // 10 minutes
                delay = 600000;
                break;
            case 14:
                // 15 minutes
                delay = 900000;
                break;
            case 15:
                // 30 minutes
                delay = 1800000;
                break;
            case 16:
                // 45 minutes
                delay = 2700000;
                break;
            case 17:
                // 1 hour
                delay = 3600000;
                break;
            case 18:
                // 2 hours
                delay = 7200000;
                break;
            case 19:
                // 3 hours
                delay = 10800000;
                break;
            case 20:
                // 6 hours
                delay = 21600000;
                break;
            case 21:
                // 12 hours
                delay = 43200000;
                break;
            case 22:
                // 1 day
                delay = 86400000;
                break;
        }
        return delay;
    }

    /**
     * Maps interval positions 0 to 24 to milliseconds, starting at 500; positions outside that
     * range return 0.
     */
    public static int getIntervalMillis(int pos) {
        int delay = 0;
        switch (pos) { // time representation in ms
            case 0:
                // 0.5 seconds
                delay = 500;
                break;
            case 1:
                // 1 second
                delay = 1000;
                break;
            case 2:
                // 1.5 second
                delay = 1500;
                break;
            case 3:
                // 2 seconds
                delay = 2000;
                break;
            case 4:
                // 3 seconds
                delay = 3000;
                break;
            case 5:
                // 4 seconds
                delay = 4000;
                break;
            case 6:
                // 5 seconds
                delay = 5000;
                break;
            case 7:
                // 10 seconds
                delay = 10000;
                break;
            case 8:
                // 15 seconds
                delay = 15000;
                break;
            case 9:
                // 30 seconds
                delay = 30000;
                break;
            case 10:
                // 45 seconds
                delay = 45000;
                break;
            case 11:
                // 1 minute
                delay = 60000;
                break;
            case 12:
                // 2 minutes
                delay = 120000;
                break;
            case 13:
                // 3 minutes
                delay = 180000;
                break;
            case 14:
                // 5 minutes
                delay = 300000;
                break;
            case 15:
                // 10 minutes
                delay = 600000;
                break;
            case 16:
                // 15 minutes
                delay = 900000;
                break;
            case 17:
                // 30 minutes
                delay = 1800000;
                break;
            case 18:
                // 45 minutes
                delay = 2700000;
                break;
            case 19:
                // 1 hour
                delay = 3600000;
                break;
            case 20:
                // 2 hours
                delay = 7200000;
                break;
            case 21:
                // 3 hours
                delay = 10800000;
                break;
            case 22:
                // 6 hours
                delay = 21600000;
                break;
            case 23:
                // 12 hours
                delay = 43200000;
                break;
            case 24:
                // 1 day
                delay = 86400000;
                break;
        }
        return delay;
    }

}
