/*
 * Checks that TodayUsageActivity shows today's total and last-use time for com.whatsapp, along
 * with the app's name and icon. The activity refreshes these on every resume, so the test adds
 * usage and then runs a pause/resume cycle before each check. countsDaysAndLeavesOutZeroUnits
 * covers the day unit.
 */
package com.syriFen.Activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.syriFen.R;
import com.syriFen.UsageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayUsageActivityTest {

    @Before
    public void setUp() {
        UsageData.wallClock();
    }

    private String total(TodayUsageActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_totalusage)).getText().toString();
    }

    @Test
    public void showsTodaysWhatsAppTimeOnEachResume() {
        UsageData.install("com.whatsapp", "WhatsApp");
        ActivityController<TodayUsageActivity> controller = Robolectric.buildActivity(TodayUsageActivity.class).setup();
        TodayUsageActivity activity = controller.get();
        // With no usage recorded, both the total and the last-use text read "0m 0s ", with a
        // trailing space.
        assertEquals("0m 0s ", total(activity));
        assertEquals("0m 0s ", ((TextView) activity.findViewById(R.id.txt_lastusage)).getText().toString());
        assertEquals("WhatsApp", ((TextView) activity.findViewById(R.id.txt_appname)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable());

        UsageData.add("com.whatsapp", -1, 60_000);
        UsageData.add("com.other", 0, 60_000);
        controller.pause().resume();
        // Yesterday's use of com.whatsapp and today's use of another package leave today's total
        // at zero.
        assertEquals("0m 0s ", total(activity));

        // The value UsageData.add returns is used as the last-use time, which the screen then
        // shows formatted with the default date-time format.
        long lastUsed = UsageData.add("com.whatsapp", 0, 3_725_000);
        controller.pause().resume();
        // 3,725,000 ms becomes 1 h 2 m 5 s. A nonzero total has hours and no trailing space,
        // unlike the zero case above.
        assertEquals("1h 2m 5s", total(activity));
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(lastUsed)),
                ((TextView) activity.findViewById(R.id.txt_lastusage)).getText().toString());

        activity.findViewById(R.id.btn_chart).performClick();
        assertEquals(ChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countsDaysAndLeavesOutZeroUnits() {
        UsageData.add("com.whatsapp", 0, 86_401_000);
        // 86,401,000 ms is one day plus one second, so the zero hours and zero minutes are left
        // out.
        assertEquals("1d 1s", total(Robolectric.buildActivity(TodayUsageActivity.class).setup().get()));
    }
}
