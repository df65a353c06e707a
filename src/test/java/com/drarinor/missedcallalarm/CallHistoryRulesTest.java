/*
 * Robolectric tests of how DialogActivity and MissedCallUtils turn the stored missed-call string
 * into entries and per-caller groups, and how a timestamp becomes a time-ago label.
 */
package com.drarinor.missedcallalarm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the dialog rests on: reading the stored history, grouping it per caller and the
 * time-ago label.
 */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryRulesTest {

    @Test
    public void historyIsReadSkippingBadRecordsAndGroupedInTheChosenOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // Records are split on ## with ;; between time and number; the assertions expect "bad" (no
        // separator) and "x;;1" (no numeric time) to be skipped, leaving three, with +555 and 555
        // merged into one caller.
        MissedCallUtils.savePreference(app, "missed_calls", "1000;;+555##2000;;777##bad##x;;1##3000;;555");
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).setup();
        DialogActivity activity = controller.get();

        assertEquals(3, activity.callEntries.size());
        assertEquals("555", activity.callGroups.get(0).number);
        assertEquals(Arrays.asList(3000L, 1000L), activity.callGroups.get(0).timestamps);
        assertEquals("777", activity.callGroups.get(1).number);

        // With show_latest_first at 0, refreshCallList reads the setting again and the same group
        // lists its times oldest first.
        MissedCallUtils.savePreferenceLong(app, "show_latest_first", 0);
        activity.refreshCallList();
        assertEquals(Arrays.asList(1000L, 3000L), activity.callGroups.get(0).timestamps);
        assertEquals(2, activity.callGroups.size());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    @Test
    public void timeAgoShowsTheLargestWholeUnit() {
        Application app = RuntimeEnvironment.getApplication();
        // Labels floor to the largest whole unit: 61 s gives 1 minute, 90 minutes gives 1 hour,
        // 3000 minutes (50 hours) gives 2 days, and a time 60 s ahead gives 0 minutes.
        long now = System.currentTimeMillis();
        assertEquals("0 minute ago", MissedCallUtils.formatTimeAgo(now + 60000, app));
        assertEquals("1 minute ago", MissedCallUtils.formatTimeAgo(now - 61000, app));
        assertEquals("1 hour ago", MissedCallUtils.formatTimeAgo(now - 90 * 60000, app));
        assertEquals("2 days ago", MissedCallUtils.formatTimeAgo(now - 3000 * 60000L, app));
    }
}
