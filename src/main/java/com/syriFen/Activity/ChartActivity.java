/*
 * Shows one app's usage time over six days as a line chart. onCreate styles the chart and loads a
 * default package. loadUsageChart refills the shared static lists by asking UsageStatsHelper for
 * day offsets 0 to -5, then parses each day's time into a float and pairs buildDayLabels with
 * buildUsageValues into one data set. lineChart and usageValues are static, so loadUsageChart
 * works with any Activity passed in, but onCreate must have assigned lineChart first. The picker
 * button opens a full-screen dialog whose list UsageStatsHelper fills.
 */
package com.syriFen.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.syriFen.R;
import com.syriFen.Utility.AdManager;
import com.syriFen.Utility.UsageStatsHelper;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends AppCompatActivity {
    /**
     * Parsed usage per day, in the order of UsageStatsHelper.dailyUsageList; each loadUsageChart
     * call clears and refills it.
     */
    static ArrayList<Float> usageValues = new ArrayList<>();
    /**
     * Static so the static loadUsageChart can draw into the view found in onCreate; it is null
     * until then.
     */
    private static LineChart lineChart;
    LinearLayout otherAppButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_chart);
        lineChart = findViewById(R.id.linechart);
        lineChart.setDrawGridBackground(false);
        otherAppButton = findViewById(R.id.btn_other_app);
        otherAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppPicker(ChartActivity.this);
            }
        });
        // Data is loaded here, before the legend, limit lines and axis range are set; the final
        // invalidate redraws with all of them applied.
        loadUsageChart(ChartActivity.this, "com.whatsapp");
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDescription("");
        // A dashed line at 160 on the left axis marks overuse, with its label at the right top;
        // values are in the minutes.seconds form that loadUsageChart builds.
        LimitLine upper_limit = new LimitLine(160f, "OverUse Limit");
        upper_limit.setLineWidth(4f);
        upper_limit.enableDashedLine(10f, 10f, 0f);
        upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upper_limit.setTextSize(10f);
        // A second dashed line marks 0 and is labelled at the right bottom.
        LimitLine lower_limit = new LimitLine(0f, "Lower Limit");
        lower_limit.setLineWidth(4f);
        lower_limit.enableDashedLine(10f, 10f, 0f);
        lower_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lower_limit.setTextSize(10f);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(upper_limit);
        leftAxis.addLimitLine(lower_limit);
        // The fixed range from -30 to 200 leaves room below the zero line and above the 160 limit.
        leftAxis.setAxisMaxValue(200f);
        leftAxis.setAxisMinValue(-30f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis, which holds the limit lines, is drawn.
        lineChart.getAxisRight().setEnabled(false);
        // Draws the line in from left to right over 2500 ms.
        lineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        lineChart.invalidate();
    }

    /**
     * Reads dates from the first six entries of UsageStatsHelper.dailyUsageList, index 0 being the
     * first day added; with fewer than six entries, get throws IndexOutOfBoundsException.
     */
    private static ArrayList<String> buildDayLabels() {
        ArrayList<String> categories = new ArrayList<>();
        categories.add(UsageStatsHelper.dailyUsageList.get(0).getDate());

        categories.add(UsageStatsHelper.dailyUsageList.get(1).getDate());

        categories.add(UsageStatsHelper.dailyUsageList.get(2).getDate());

        categories.add(UsageStatsHelper.dailyUsageList.get(3).getDate());

        categories.add(UsageStatsHelper.dailyUsageList.get(4).getDate());

        categories.add(UsageStatsHelper.dailyUsageList.get(5).getDate());

        return categories;
    }

    /**
     * Copies the first six parsed values; usageValues must hold at least six, or get throws
     * IndexOutOfBoundsException.
     */
    private static ArrayList<Float> buildUsageValues() {
        ArrayList<Float> valSet1 = new ArrayList<>();

        valSet1.add(usageValues.get(0));
        valSet1.add(usageValues.get(1));
        valSet1.add(usageValues.get(2));
        valSet1.add(usageValues.get(3));
        valSet1.add(usageValues.get(4));
        valSet1.add(usageValues.get(5));

        return valSet1;
    }

    public static void loadUsageChart(Activity activity, String packageName) {
        // Clearing both shared lists first keeps a call for another package from appending to the
        // previous package's days.
        UsageStatsHelper.dailyUsageList.clear();
        usageValues.clear();
        // Runs for i = 0, -1, ..., -5, which is six calls and matches the six entries that
        // buildDayLabels and buildUsageValues read.
        for (int i = 0; i > -6; i--) {
            UsageStatsHelper.addDailyUsage(activity, i, packageName);
        }
        for (int j = 0; j < UsageStatsHelper.dailyUsageList.size(); j++) {
            if (UsageStatsHelper.dailyUsageList.get(j).equals("0")) {
                usageValues.add(0f);
            } else {
                String TimeToDouble = null;
                try {
                    // Turns "<minutes>m <seconds>s " into "<minutes>.<seconds>"
                    String[] arr1 = UsageStatsHelper.dailyUsageList.get(j).getUsageTime().split("m ");
                    String str1 = arr1[1];
                    String[] arr2 = str1.split("s ");
                    String str2 = arr2[0];

                    TimeToDouble = arr1[0] + "." + str2;
                    usageValues.add(Float.parseFloat(TimeToDouble));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        lineChart.setNoDataTextDescription("Something went wrong to get proper Data.");
        // Labels and values match by index, so the day at index i becomes the x label under the
        // point at x index i.
        ArrayList<String> xVals = buildDayLabels();
        ArrayList<Float> yVals_1 = buildUsageValues();
        List<Entry> valsComp1 = new ArrayList<Entry>();
        for (int i = 0; i < yVals_1.size(); i++) {
            valsComp1.add(createEntry(yVals_1.get(i), i));
        }
        LineDataSet setComp1 = new LineDataSet(valsComp1, "Your Daily App Usage Time");

        // Fills the area under the line at alpha 110 of 255, with a black line and solid black
        // point markers.
        setComp1.setFillAlpha(110);
        setComp1.setColor(Color.BLACK);
        setComp1.setCircleColor(Color.BLACK);
        setComp1.setLineWidth(1f);
        setComp1.setCircleRadius(3f);
        setComp1.setDrawCircleHole(false);
        setComp1.setValueTextSize(9f);
        setComp1.setDrawFilled(true);
        ArrayList<ILineDataSet> allSets = new ArrayList<ILineDataSet>();
        allSets.add(setComp1);
        // This LineData constructor takes the x labels and the data sets together; each entry's x
        // index points into xVals.
        LineData data = new LineData(xVals, allSets);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Wraps a value as the y coordinate at x index k.
     */
    public static Entry createEntry(Float mvalues, int k) {
        return new Entry(mvalues, k);
    }

    /**
     * The dialog takes the argument as its context while the list is filled with
     * ChartActivity.this; at the only call both are the same activity.
     */
    private void showAppPicker(ChartActivity otherAppActivity) {
        final Dialog dialog = new Dialog(otherAppActivity);
        dialog.setContentView(R.layout.other_installedapp_dialog);
        dialog.setTitle("Choose Apps");
        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RecyclerView rec_otherapp = dialog.findViewById(R.id.rec_other_all_apps);
        UsageStatsHelper.showAppList(ChartActivity.this, 0, rec_otherapp, dialog);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The ad is requested after the activity has begun finishing.
        super.onBackPressed();
        AdManager.showAd(this);
    }
}
