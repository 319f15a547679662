/*
 * Checks UsageLimit_Activity's limit controls. startAndEnter opens the screen, types minutes into
 * the field and presses start. The tests read the stored "use_limit", the started or stopped
 * MyService, the toast shown and the label text. A stored limit is shown as soon as the screen
 * opens, and stop resets the label.
 */
package com.syriFen.Activity;

import android.widget.EditText;
import android.widget.TextView;

import com.syriFen.R;
import com.syriFen.Utility.PrefrenceMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageLimitActivityTest {

    private UsageLimit_Activity startAndEnter(String minutes) {
        UsageLimit_Activity activity = Robolectric.buildActivity(UsageLimit_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_time_set)).setText(minutes);
        activity.findViewById(R.id.btn_start_service).performClick();
        return activity;
    }

    private String shown(UsageLimit_Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_alert_time_show)).getText().toString();
    }

    @Test
    public void startStoresTheLimitAndStartsTheWatchAndStopEndsIt() {
        PrefrenceMaster.saveInt("use_limit", 7);
        // The label reflects the limit already stored when the screen opens, before anything is
        // entered.
        assertEquals("Alert You After Cross Time : 7m",
                shown(Robolectric.buildActivity(UsageLimit_Activity.class).setup().get()));

        UsageLimit_Activity activity = startAndEnter("30");
        assertEquals(30, PrefrenceMaster.loadInt("use_limit"));
        // Start both stores the entered minutes and starts MyService.
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("Alert You After Cross Time : 30m", shown(activity));

        activity.findViewById(R.id.btn_stop_service).performClick();
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Stop stops MyService and the label shows a limit of 0.
        assertEquals("Use Limit = 0", shown(activity));

        activity.findViewById(R.id.btn_chart).performClick();
        assertEquals(ChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyInputDoesNothingAndNonNumbersStore25() {
        PrefrenceMaster.saveInt("use_limit", 7);
        UsageLimit_Activity activity = startAndEnter("");
        // Empty input leaves the stored 7 untouched and starts no service.
        assertEquals(7, PrefrenceMaster.loadInt("use_limit"));
        assertNull(shadowOf(activity).getNextStartedService());

        activity = startAndEnter("ten");
        // Input that is not a number stores 25 instead and shows a toast naming that value.
        assertEquals(25, PrefrenceMaster.loadInt("use_limit"));
        assertEquals("Please Select Smaller Time! (Ex.- 25)", ShadowToast.getTextOfLatestToast());
        assertEquals("Alert You After Cross Time : 25m", shown(activity));
    }
}
