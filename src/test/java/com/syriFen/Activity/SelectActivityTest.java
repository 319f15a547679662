/*
 * Checks that each of SelectActivity's three options starts its own screen, and that the action
 * bar is hidden.
 */
package com.syriFen.Activity;

import com.syriFen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void eachOptionOpensItsScreen() {
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        int[] options = {R.id.ly_todayusage, R.id.ly_dailyusage, R.id.ly_setlimit};
        Class<?>[] screens = {TodayUsageActivity.class, ChartActivity.class, UsageLimit_Activity.class};
        // options and screens are parallel arrays. Each click's started intent is taken with
        // getNextStartedActivity and compared with the screen at the same index.
        for (int i = 0; i < options.length; i++) {
            activity.findViewById(options[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
