/*
 * Checks what ChartActivity draws from seeded usage. It seeds usage with UsageData.add for two
 * packages on different day offsets, then opens the activity and reads the line chart's labels,
 * points and limit lines. The expected day labels are rebuilt from the calendar, so the test
 * passes on any date. formatDurationKeepsMinutesAndZeroParts checks
 * UsageStatsHelper.formatDuration on its own, with no activity.
 */
package com.syriFen.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.syriFen.R;
import com.syriFen.UsageData;
import com.syriFen.Utility.UsageStatsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    @Test
    public void drawsSixDaysOfWhatsAppInMinutesDotSeconds() {
        UsageData.add("com.whatsapp", 0, 725_000);
        UsageData.add("com.other", -1, 600_000);
        // Only the two com.whatsapp entries show up in the chart; the com.other entry on day -1
        // leaves that point at 0.
        UsageData.add("com.whatsapp", -2, 3_725_000);
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());

        LineChart chart = activity.findViewById(R.id.linechart);
        LineData data = chart.getData();
        List<String> days = new ArrayList<>();
        // Labels are built from today back to five days ago in dd-MM form, one per point.
        for (int day = 0; day > -6; day--) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.DAY_OF_MONTH, day);
            days.add(new SimpleDateFormat("dd-MM").format(at.getTime()));
        }
        assertEquals(days, data.getXVals());
        ILineDataSet line = data.getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < line.getEntryCount(); i++) {
            // Each point's x index equals its position, so index 0 is today and index 2 is two
            // days ago.
            assertEquals(i, line.getEntryForIndex(i).getXIndex());
            values.add(line.getEntryForIndex(i).getVal());
        }
        // 725,000 ms is 12 m 5 s and appears as 12.5; 3,725,000 ms is 62 m 5 s and appears as
        // 62.5, with minutes before the dot and seconds after it.
        assertEquals(Arrays.asList(12.5f, 0f, 62.5f, 0f, 0f, 0f), values);

        YAxis left = chart.getAxisLeft();
        assertEquals(2, left.getLimitLines().size());
        assertEquals(160f, left.getLimitLines().get(0).getLimit(), 0f);
        assertEquals(0f, left.getLimitLines().get(1).getLimit(), 0f);

        activity.onBackPressed();
        // Pressing back makes the activity finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formatDurationKeepsMinutesAndZeroParts() {
        assertEquals("0m 0s ", UsageStatsHelper.formatDuration(0));
        // 59,999 ms shows as 59 s, so any leftover part of a second is dropped rather than rounded
        // up.
        assertEquals("0m 59s ", UsageStatsHelper.formatDuration(59_999));
        assertEquals("1m 0s ", UsageStatsHelper.formatDuration(60_000));
        // Minutes do not roll over into hours here: 3,725,000 ms shows as 62m 5s, with a trailing
        // space.
        assertEquals("62m 5s ", UsageStatsHelper.formatDuration(3_725_000));
    }
}
