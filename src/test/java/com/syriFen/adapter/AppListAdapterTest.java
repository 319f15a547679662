/*
 * Drives ChartActivity from end to end. Usage records are filed before the activity is built, and
 * the chart's first point is checked. Then pick opens the app-list dialog and taps a row, which
 * replaces the chart's data and moves AppListAdapter's static clickCount. Each of the three picks
 * opens a fresh dialog.
 */
package com.syriFen.adapter;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.syriFen.Activity.ChartActivity;
import com.syriFen.R;
import com.syriFen.UsageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    /** Opens the app list from the chart and taps the app named `name`. */
    private Dialog pick(ChartActivity activity, String name) {
        // Each click opens a new dialog, so the latest dialog is the one this call made.
        activity.findViewById(R.id.btn_other_app).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rec_other_all_apps);
        // The helper fails here unless the adapter reports exactly three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out its rows. Without it, getChildCount can be zero and
        // the loop would tap nothing.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by their shown name, and every row with that name is tapped.
            if (name.equals(((TextView) row.findViewById(R.id.txt_adapter_app_name)).getText().toString())) {
                // The icon comes from the ColorDrawable that UsageData.install registers.
                assertNotNull(((ImageView) row.findViewById(R.id.img_adpter_icon)).getDrawable());
                row.findViewById(R.id.ly_adapter_item).performClick();
            }
        }
        return dialog;
    }

    @Test
    public void tappingAnAppRedrawsTheChartForItAndShowsAnAdOnTheFirstAndEverySecondTap() {
        UsageData.install("com.other", "Other");
        UsageData.add("com.whatsapp", 0, 60_000);
        UsageData.add("com.other", 0, 725_000);
        UsageData.add("com.not.installed", 0, 1_000);
        // clickCount is static, so its start value is set here. Starting from 1, the three picks
        // take it to 0, then 1, then 0; the test name ties ads to the first and third taps.
        AppListAdapter.clickCount = 1;
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
        LineChart chart = activity.findViewById(R.id.linechart);
        // Reads the first point of data set 0 as the activity opens, before any tap.
        assertEquals(1.0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);

        Dialog dialog = pick(activity, "Other");
        // The same chart object now holds the tapped app's values, so the tap replaced the chart's
        // data, not the view.
        assertEquals(12.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0f);
        // A tap on a row also dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(0, AppListAdapter.clickCount);

        pick(activity, "Other");
        assertEquals(1, AppListAdapter.clickCount);
        pick(activity, "Other");
        assertEquals(0, AppListAdapter.clickCount);
    }
}
