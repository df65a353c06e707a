package com.drarinor.missedcallalarm;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.List;

/**
 * Reads an alarm setting for the mode of the current missed call: "whitelist", "blacklist",
 * "silent", "vibration", or the main screen's keys. A mode's key is "key_mode", as
 * MainSilentActivity builds it.
 */
final class PreferenceHelper {

    /**
     * Reads the setting for the mode of the newest record of "missed_calls".
     */
    static long getLong(Context context, String key, long defaultValue) {
        return getLong(context, getMode(context, currentNumber(context)), key, defaultValue);
    }

    static String getString(Context context, String key, String defaultValue) {
        String mode = getMode(context, currentNumber(context));
        return MissedCallUtils.getPreference(context, modeKey(mode, key), defaultValue);
    }

    /**
     * An unset key has the default the mode's screen shows: alarm type 0 for main and whitelist,
     * 2 otherwise; vibration 0 for silent and blacklist, 1 otherwise.
     */
    static long getLong(Context context, String mode, String key, long defaultValue) {
        if (key.equals("alarm_type_option")) {
            defaultValue = mode == null || mode.equals("whitelist") ? 0 : 2;
        } else if (key.equals("ch_vibration")) {
            defaultValue = "silent".equals(mode) || "blacklist".equals(mode) ? 0 : 1;
        } else if (key.equals("ch_disable_mc") && ("silent".equals(mode) || "vibration".equals(mode))) {
            // silent and vibration have no disable option of their own
            mode = null;
        }
        return MissedCallUtils.getPreferenceLong(context, modeKey(mode, key), defaultValue);
    }

    /**
     * Returns the mode for a caller, or null for the main screen's keys.
     */
    static String getMode(Context context, String number) {
        if (number != null) {
            if (isSelected(context, number, true)) {
                return "whitelist";
            }
            if (isSelected(context, number, false)
                    || MissedCallUtils.getPreferenceLong(context, "ch_not_contactlist", 0) == 1
                    && !isInContacts(context, number)) {
                return "blacklist";
            }
        }
        if (DialogActivity.mRingerMode == AudioManager.RINGER_MODE_SILENT) {
            return "silent";
        } else if (DialogActivity.mRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return "vibration";
        }
        return null;
    }

    private static String modeKey(String mode, String key) {
        return mode == null ? key : key + "_" + mode;
    }

    private static String currentNumber(Context context) {
        String[] records = MissedCallUtils.splitString(
                MissedCallUtils.getPreference(context, "missed_calls", ""), "##");
        if (records == null) {
            return null;
        }
        String[] recordTexts = MissedCallUtils.splitString(records[records.length - 1], ";;");
        return recordTexts != null && recordTexts.length > 1 ? recordTexts[1] : null;
    }

    private static boolean isSelected(Context context, String number, boolean whiteList) {
        List<Contact> contacts = MissedCallUtils.loadContactList(context, whiteList);
        for (Contact contact : contacts) {
            if (contact.selected && (number.equals("UNKNOWN") ? "UNKNOWN".equals(contact.name)
                    : contact.phone != null && PhoneNumberUtils.compare(number, contact.phone))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInContacts(Context context, String number) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{PhoneLookup._ID}, null, null, null);
            return cursor != null && cursor.moveToNext();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
