/*
 * Robolectric tests drive the mode settings screen, the whitelist and blacklist screen and the
 * contact picker, then read the shared preference file "PreferenceManager" to check which keys
 * each click stored. A fake provider registered under the contacts authority returns fixed phone
 * rows, so list counts and row order can be asserted exactly. Screens start through start() or an
 * ActivityController when they must later be recreated. Contact loading finishes off the main
 * thread, so await() polls until the expected counts arrive. Result intents are handed back by
 * hand to tie the picker to the list screen.
 */
package com.drarinor.missedcallalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingsListsTest {

    /** The phone's contacts: two numbers, the later name first. */
    public static class Contacts extends PhoneCallLog {
        /**
         * Returns the same rows for any URI, projection, selection or sort order, so any ordering
         * the tests see comes from the screens.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone._ID, Phone.NUMBER, Phone.TYPE,
                    Phone.DISPLAY_NAME, Phone.PHOTO_URI});
            // Type 1 is Phone.TYPE_HOME, shown as "[Home]". Zed comes before Ann here, so a list
            // sorted by name has to reorder them.
            c.addRow(new Object[] {7, "555 0199", 1, "Zed", null});
            // Hook for a subclass to add rows between the two named contacts. The base version
            // adds none, giving two rows.
            between(c);
            c.addRow(new Object[] {4, "555 0142", Phone.TYPE_WORK, "Ann", null});
            return c;
        }

        void between(MatrixCursor c) {
        }
    }

    /** The same contacts with a number that has no name between them. */
    public static class NamelessContacts extends Contacts {
        /**
         * Adds a row with a number but a null name, so the picker has to show a nameless contact.
         */
        @Override
        void between(MatrixCursor c) {
            c.addRow(new Object[] {5, "555 0177", 2, null, null});
        }
    }

    /**
     * The same file the screens store settings in, read directly so assertions see stored values,
     * not just views.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
        // Every test gets the two-contact provider. The friends list test registers the nameless
        // variant over it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The component is set here, so callers pass an intent with extras only. setup() runs the
        // activity through create, start and resume.
        T a = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Runs work the activity posted during startup, such as dialogs, before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The contacts are read by a loader and a parse thread; wait for them to arrive on the main thread. */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. The main looper is idled each round so
        // results posted from background work get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here with the condition itself if it never held, rather than at a later, less
        // direct assertion.
        assertTrue(done.getAsBoolean());
    }

    /**
     * A list has no child views until it is measured and laid out; 480 by 800 leaves room for the
     * rows used. getChildAt counts visible children, which equals the adapter position only while
     * the list is not scrolled.
     */
    private View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Opens a row's seek bar dialog, moves the bar and presses OK. */
    private void pickInDialog(Activity a, int row, int progress) {
        a.findViewById(row).performClick();
        // Takes the newest dialog, so this must follow the click with no other dialog opened in
        // between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar_start_delay)).setProgress(progress);
        dialog.findViewById(R.id.ll_ok).performClick();
    }

    /**
     * Title indexes used across these tests are 0 silent, 1 vibration, 2 whitelist and 3
     * blacklist, matching what the other screens send.
     */
    private MainSilentActivity mode(String type, int title) {
        return start(MainSilentActivity.class, new Intent().putExtra("mode_type", type).putExtra("title_type", title));
    }

    // Job 5
    @Test
    public void modeScreensEditTheirOwnKeys() {
        // Main, unsuffixed values that the copy action later brings into each mode's own keys.
        prefs.edit().putLong("seekbar_volume", 2).putLong("alarm_type_option", 0).putLong("seekbar_dismiss", 7).commit();
        String[] modes = {"silent", "vibration"};
        int[] titles = {R.string.alarm_on_silent_title, R.string.alarm_on_vibration_title};
        for (int i = 0; i < 2; i++) {
            String m = modes[i];
            MainSilentActivity a = mode(m, i);
            assertEquals(a.getText(titles[i]), a.getTitle());
            // The mode's alarm type starts unset and the volume row hidden, matching the type 2
            // that reset writes below.
            assertEquals(View.GONE, a.findViewById(R.id.ll_alarm_volume_option).getVisibility());
            // the vibration interval row follows the mode's own vibration default
            assertEquals(i == 1, a.findViewById(R.id.ll_vibration_interval_option).getVisibility() == View.VISIBLE);
            // Toggling stores 1 - i, so the unset default is i: off for silent, on for vibration.
            a.findViewById(R.id.ll_vibration).performClick();
            assertEquals(1 - i, prefs.getLong("ch_vibration_" + m, -1));
            a.findViewById(R.id.ll_alarm_type_option).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            // Type 1 makes the volume row visible.
            assertEquals(1, prefs.getLong("alarm_type_option_" + m, -1));
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_alarm_volume_option).getVisibility());
            ((SeekBar) a.findViewById(R.id.seekbar_volume)).setProgress(5);
            assertEquals(5, prefs.getLong("seekbar_volume_" + m, -1));
            pickInDialog(a, R.id.ll_alarm_start_delay_option, 3);
            assertEquals(3, prefs.getLong("seekbar_start_delay_" + m, -1));
            // the bar's last notch is the last interval
            pickInDialog(a, R.id.ll_vibration_interval_option, 99);
            assertEquals(24, prefs.getLong("interval_vibration_no_sound_" + m, -1));

            // Copy overwrites the mode's keys with the main values: volume 2, type 0, dismiss 7.
            // Volume 2 shows as 30%, that is (2 + 1) × 10.
            shadowOf(a).clickMenuItem(R.id.action_copy);
            assertEquals(2, prefs.getLong("seekbar_volume_" + m, -1));
            assertEquals(0, prefs.getLong("alarm_type_option_" + m, -1));
            assertEquals(7, prefs.getLong("seekbar_dismiss_" + m, -1));
            assertEquals("30%", ((TextView) a.findViewById(R.id.tv_alarm_volume_option_description)).getText().toString());

            // Reset writes mode defaults rather than removing keys: type 2, vibration i, volume 9,
            // dismiss 13. Type 2 hides the volume row again.
            shadowOf(a).clickMenuItem(R.id.action_reset);
            assertEquals(2, prefs.getLong("alarm_type_option_" + m, -1));
            assertEquals(i, prefs.getLong("ch_vibration_" + m, -1));
            assertEquals(9, prefs.getLong("seekbar_volume_" + m, -1));
            assertEquals(13, prefs.getLong("seekbar_dismiss_" + m, -1));
            assertEquals(View.GONE, a.findViewById(R.id.ll_alarm_volume_option).getVisibility());
            assertEquals(i == 1, a.findViewById(R.id.ll_vibration_interval_option).getVisibility() == View.VISIBLE);
        }
        // The main volume key still holds 2, so no mode edit, copy or reset wrote the unsuffixed
        // keys.
        assertEquals(2, prefs.getLong("seekbar_volume", -1));

        String[] lists = {"whitelist", "blacklist"};
        int[] listTitles = {R.string.whitelist, R.string.blacklist};
        for (int i = 0; i < 2; i++) {
            MainSilentActivity a = mode(lists[i], 2 + i);
            assertEquals(a.getText(listTitles[i]), a.getTitle());
            View disable = a.findViewById(R.id.ll_disable_mc);
            assertEquals(View.VISIBLE, disable.getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_on_silent).getVisibility());

            // the list's "On silent" link edits the silent mode's keys, not the main ones
            a.findViewById(R.id.ll_on_silent).performClick();
            // The started intent is run as its own screen so it can be clicked from here.
            MainSilentActivity onSilent = start(MainSilentActivity.class, shadowOf(a).getNextStartedActivity());
            onSilent.findViewById(R.id.ll_vibration).performClick();
            // Both list passes toggle the same ch_vibration_silent key. The first loop's reset
            // left it at 0, so the whitelist pass makes it 1 and the blacklist pass makes it 0,
            // which is 1 - i each time.
            assertEquals(1 - i, prefs.getLong("ch_vibration_silent", -1));
            assertEquals(-1, prefs.getLong("ch_vibration", -1));

            // Disabling stores 1 under the list-suffixed key and hides the alarm type, vibration
            // and on-silent rows.
            disable.performClick();
            assertEquals(1, prefs.getLong("ch_disable_mc_" + lists[i], -1));
            assertEquals(View.GONE, a.findViewById(R.id.ll_alarm_type_option).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.ll_vibration).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.ll_on_silent).getVisibility());
            // Reset unchecks disable and shows the hidden rows again.
            shadowOf(a).clickMenuItem(R.id.action_reset);
            assertFalse(((CheckBox) a.findViewById(R.id.ch_disable_mc)).isChecked());
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_alarm_type_option).getVisibility());
        }
    }

    // Job 6
    @Test
    public void whiteListAddsSavesAndOpensItsMode() throws Exception {
        // A controller instead of start(), so this same screen can be recreated below.
        ActivityController<WhiteListActivity> screen = Robolectric.buildActivity(WhiteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhiteListActivity.class).putExtra("is_whitelist", true)).setup();
        await(() -> ((AutoCompleteTextView) screen.get().findViewById(R.id.ac_tv_search)).getAdapter().getCount() == 2);
        // a rotation hands the loader's cursor, already read to its end, to the new screen
        WhiteListActivity a = screen.recreate().get();
        assertEquals(a.getText(R.string.whitelist), a.getTitle());
        // The not-in-contacts checkbox shows only on the blacklist screen, checked at the end of
        // this test.
        assertEquals(View.GONE, a.findViewById(R.id.ch_not_contactlist).getVisibility());
        AutoCompleteTextView search = a.findViewById(R.id.ac_tv_search);
        ListView list = a.findViewById(R.id.list_whitelist);
        await(() -> search.getAdapter().getCount() == 2);

        shadowOf(a).setCurrentFocus(search);
        search.setText("abc");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Text that is not a number gets the error "invalid" on Done and is not added.
        assertEquals("invalid", search.getError().toString());
        search.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Next with the same text adds nothing either, and the list key stays unset.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(prefs.getString("whitelist_contacts", null));

        search.setText("+1 555 0100");
        a.findViewById(R.id.iv_add_new).performClick();
        assertEquals("", search.getText().toString());
        // Entries are six fields joined by ";;", and entries are joined by "##". A typed number is
        // stored with 1 first and null in all fields but the number.
        assertEquals("1;;null;;null;;+1 555 0100;;null;;null", prefs.getString("whitelist_contacts", null));

        search.setText("Ann");
        // Suggestions filter by name, so "Ann" leaves one of the two contacts.
        await(() -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        ListPopupWindow suggestions = ShadowListPopupWindow.getLatestListPopupWindow();
        // Lays out the popup's list so row 0 exists before the item click.
        row(suggestions.getListView(), 0);
        suggestions.performItemClick(0);
        // The picked suggestion is appended from its provider row: 4, Ann, 555 0142 and the label
        // [Work].
        assertEquals("1;;null;;null;;+1 555 0100;;null;;null##1;;4;;Ann;;555 0142;;null;;[Work]",
                prefs.getString("whitelist_contacts", null));
        assertEquals(2, list.getAdapter().getCount());

        // The switch is the third child of a list row.
        Switch enabled = (Switch) ((ViewGroup) row(list, 0)).getChildAt(2);
        enabled.performClick();
        // Turning it off changes only that entry's first field, from 1 to 0.
        assertTrue(prefs.getString("whitelist_contacts", null).startsWith("0;;null;;null;;+1 555 0100"));
        row(list, 1).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 of the row's popup removes that entry. Ann goes, and the first entry keeps
        // its 0.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals("0;;null;;null;;+1 555 0100;;null;;null", prefs.getString("whitelist_contacts", null));
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(a).clickMenuItem(R.id.action_settings);
        Intent mode = shadowOf(a).getNextStartedActivity();
        assertEquals(MainSilentActivity.class.getName(), mode.getComponent().getClassName());
        assertEquals("whitelist", mode.getStringExtra("mode_type"));
        // The settings menu opens the list's own mode screen, with title index 2 here and 3 for
        // the blacklist.
        assertEquals(2, mode.getIntExtra("title_type", -1));

        WhiteListActivity b = start(WhiteListActivity.class, new Intent().putExtra("is_whitelist", false));
        assertEquals(b.getText(R.string.blacklist), b.getTitle());
        View notInContacts = b.findViewById(R.id.ch_not_contactlist);
        assertEquals(View.VISIBLE, notInContacts.getVisibility());
        notInContacts.performClick();
        // This key has no list suffix, unlike the mode screen's keys.
        assertEquals(1, prefs.getLong("ch_not_contactlist", -1));
        shadowOf(b).clickMenuItem(R.id.action_settings);
        mode = shadowOf(b).getNextStartedActivity();
        assertEquals("blacklist", mode.getStringExtra("mode_type"));
        assertEquals(3, mode.getIntExtra("title_type", -1));
    }

    private String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_contact_name)).getText().toString();
    }

    // Job 7
    @Test
    public void friendsListPicksContactsIntoTheList() throws Exception {
        // One stored entry, so the picked contact has to be appended after it.
        prefs.edit().putString("whitelist_contacts", "1;;null;;null;;123;;null;;null").commit();
        Robolectric.setupContentProvider(NamelessContacts.class, ContactsContract.AUTHORITY);
        WhiteListActivity white = start(WhiteListActivity.class, new Intent().putExtra("is_whitelist", true));
        white.findViewById(R.id.iv_add_new).performClick();
        // On the whitelist screen with an empty search field, the add button opens the picker for
        // a result.
        ShadowActivity.IntentForResult pick = shadowOf(white).getNextStartedActivityForResult();
        assertEquals(FriendsListActivity.class.getName(), pick.intent.getComponent().getClassName());
        FriendsListActivity a = start(FriendsListActivity.class, pick.intent);
        ListView list = a.findViewById(R.id.listview_friends_list);
        // Four rows: the three provider rows plus one extra row.
        await(() -> list.getAdapter().getCount() == 4);
        TextView firstNumber = row(list, 0).findViewById(R.id.tv_contact_number);
        // Row 0 shows the private or blocked text, row 1 the nameless contact with an empty name,
        // then Ann and Zed in name order.
        assertEquals(a.getString(R.string.private_blocked), firstNumber.getText().toString());
        assertEquals("", name(list, 1));
        assertEquals("Ann", name(list, 2));
        assertEquals("[Work]", ((TextView) row(list, 2).findViewById(R.id.tv_contact_type)).getText().toString());
        assertEquals("Zed", name(list, 3));

        TextView search = a.findViewById(R.id.et_search);
        search.setText("ZE");
        // "ZE" matches Zed regardless of case.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Zed", name(list, 0));
        row(list, 0).performClick();
        search.setText("");
        // Clearing the search brings back all four rows and keeps Zed selected, as the stored
        // entry below shows.
        assertEquals(4, list.getAdapter().getCount());

        shadowOf(a).clickMenuItem(R.id.action_add);
        // Add appends Zed with 7 and [Home], then returns RESULT_OK and closes the picker.
        assertEquals("1;;null;;null;;123;;null;;null##1;;7;;Zed;;555 0199;;null;;[Home]",
                prefs.getString("whitelist_contacts", null));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Delivering the result makes the list screen reload, now with two entries.
        shadowOf(white).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(2, ((ListView) white.findViewById(R.id.list_whitelist)).getAdapter().getCount());

        ActivityController<FriendsListActivity> screen = Robolectric.buildActivity(FriendsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class).putExtra("mode_type", 0)).setup();
        await(() -> ((ListView) screen.get().findViewById(R.id.listview_friends_list)).getAdapter().getCount() == 4);
        // a rotation hands the loader's cursor, already read to its end, to the new screen
        FriendsListActivity b = screen.recreate().get();
        ListView list2 = b.findViewById(R.id.listview_friends_list);
        await(() -> list2.getAdapter().getCount() == 4);
        row(list2, 1).performClick();
        // A row was selected, yet Cancel returns RESULT_CANCELED and the blacklist key stays
        // unset.
        shadowOf(b).clickMenuItem(R.id.action_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());
        assertNull(prefs.getString("blacklist_contacts", null));
    }
}
