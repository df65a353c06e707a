package com.drarinor.missedcallalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarinor.missedcallalarmfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and opens the activity the click started. */
    private static <T extends Activity> T clickOpen(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static void assertShown(View root, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            assertNotNull(root.getResources().getResourceEntryName(id), view);
            assertEquals(root.getResources().getResourceEntryName(id), View.VISIBLE, view.getVisibility());
        }
    }

    private static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown window (dialog, popup) that holds the view with this id. */
    private static View windowWith(Activity activity, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        throw new AssertionError("no window shows " + activity.getResources().getResourceEntryName(id));
    }

    @Test
    public void mainScreenOpensSettingsAndBuyDialog() {
        MainActivity main = open(MainActivity.class, null);
        assertShown(main.getWindow().getDecorView(), R.id.seekbar_volume, R.id.switch_send_email, R.id.ll_buy);

        // the free build shows the buy dialog in place of the e-mail screen
        main.findViewById(R.id.ll_send_email).performClick();
        View buy = latestDialogView();
        assertShown(buy, R.id.tv_description, R.id.dialog_buy, R.id.dialog_close, R.id.ll_dialog_trial);
        assertEquals(app.getString(R.string.buy_message), text(buy, R.id.tv_description));

        MainAdvancedActivity advanced = clickOpen(main, R.id.ll_advanced_settings, MainAdvancedActivity.class);
        assertShown(advanced.getWindow().getDecorView(), R.id.toolbar, R.id.ll_alarm_start_delay_option,
                R.id.ll_alarm_dismiss_sound_after, R.id.ll_on_silent, R.id.ll_on_vibration);

        MainSilentActivity silent = clickOpen(advanced, R.id.ll_on_silent, MainSilentActivity.class);
        assertEquals(app.getText(R.string.alarm_on_silent_title), silent.getTitle());
        assertShown(silent.getWindow().getDecorView(), R.id.toolbar, R.id.ll_alarm_type_option, R.id.ll_vibration);
        MainSilentActivity vibration = clickOpen(advanced, R.id.ll_on_vibration, MainSilentActivity.class);
        assertEquals(app.getText(R.string.alarm_on_vibration_title), vibration.getTitle());
    }

    @Test
    public void listScreensOpenTheirSettingsAndContactPicker() {
        MainActivity main = open(MainActivity.class, null);
        int[] rows = {R.id.ll_whitelist, R.id.ll_blacklist};
        int[] titles = {R.string.whitelist, R.string.blacklist};
        for (int i = 0; i < 2; i++) {
            WhiteListActivity list = clickOpen(main, rows[i], WhiteListActivity.class);
            assertEquals(app.getText(titles[i]), list.getTitle());
            assertShown(list.getWindow().getDecorView(), R.id.toolbar, R.id.ac_tv_search, R.id.iv_add_new,
                    R.id.list_whitelist);
            // only the blacklist offers "not in the contact list"
            assertEquals(i == 1, list.findViewById(R.id.ch_not_contactlist).getVisibility() == View.VISIBLE);

            list.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
            Intent next = shadowOf(list).getNextStartedActivity();
            MainSilentActivity settings = open(MainSilentActivity.class, next);
            assertEquals(app.getText(titles[i]), settings.getTitle());
            assertShown(settings.getWindow().getDecorView(), R.id.ll_disable_mc, R.id.ch_disable_mc,
                    R.id.ll_alarm_type_option);

            // an empty search field opens the contact picker
            FriendsListActivity friends = clickOpen(list, R.id.iv_add_new, FriendsListActivity.class);
            assertShown(friends.getWindow().getDecorView(), R.id.toolbar, R.id.et_search, R.id.listview_friends_list);
        }
    }

    @Test
    public void sendEmailScreenOpensItsFiveDialogs() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@gmail.com", "com.google"));
        SendEmailActivity email = open(SendEmailActivity.class, null);
        assertShown(email.getWindow().getDecorView(), R.id.toolbar, R.id.tv_email_address,
                R.id.tv_email_address_receiver, R.id.tv_email_subject, R.id.tv_email_message, R.id.tv_email_time);

        email.senderView.performClick();
        View accounts = latestDialogView();
        assertShown(accounts, R.id.ll_gmail_accounts, R.id.ll_cancel);
        assertEquals(1, ((ViewGroup) accounts.findViewById(R.id.ll_gmail_accounts)).getChildCount());

        for (TextView row : new TextView[] {email.receiverView, email.subjectView, email.messageView}) {
            row.performClick();
            assertShown(latestDialogView(), R.id.et_send_sms, R.id.ll_ok, R.id.ll_cancel, R.id.dialog_ok);
        }

        email.timeView.performClick();
        assertShown(latestDialogView(), R.id.seekbar_start_delay, R.id.tv_seekbar_start_delay, R.id.ll_ok);
    }

    @Test
    public void missedCallDialogOpensSnoozeAndTimesPopups() {
        MissedCallUtils.savePreference(app, "missed_calls", System.currentTimeMillis() + ";;5551234");
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = latestDialogView();
        assertShown(dialog, R.id.pager, R.id.ll_snooze, R.id.ll_close, R.id.iv_snooze, R.id.tv_name, R.id.tv_time);
        assertEquals("5551234", text(dialog, R.id.tv_name));

        dialog.findViewById(R.id.ll_snooze).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(windowWith(controller.get(), R.id.pager_snooze), R.id.pager_snooze, R.id.ll_10min, R.id.ll_more);

        dialog.findViewById(R.id.tv_time).performClick();
        PopupWindow times = shadowOf(app).getLatestPopupWindow();
        assertTrue(times.isShowing());
        assertEquals(1, ((ViewGroup) times.getContentView().findViewById(R.id.ll_call_list)).getChildCount());

        controller.pause().stop().destroy();
    }

    @Test
    public void rateScreenShowsItsDialog() {
        open(RateActivity.class, null);
        View rate = latestDialogView();
        assertShown(rate, R.id.tv_description, R.id.dialog_buy, R.id.dialog_close, R.id.iv_app_icon);
        assertEquals(app.getString(R.string.rate_message), text(rate, R.id.tv_description));
    }
}
