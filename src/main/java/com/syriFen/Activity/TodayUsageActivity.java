/*
 * Shows today's foreground time and last-used moment for one hardcoded package. onCreate binds the
 * views, fills in that package's label and a bundled icon, gets the usage-stats service and wires
 * the chart button to ChartActivity. onResume queries stats aggregated per package from local
 * midnight to now. It scans them for the package and writes the formatted results, so the figures
 * refresh each time the screen returns to the foreground.
 */
package com.syriFen.Activity;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syriFen.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TodayUsageActivity extends AppCompatActivity {
    UsageStatsManager usageStatsManager;
    ImageView  appIcon;
    TextView totalUsageText,lastUsageText,appNameText;
    LinearLayout chartButton;
    /**
     * Locale-default date and time style, used to render the last-used timestamp.
     */
    DateFormat dateFormat= SimpleDateFormat.getDateTimeInstance();

    PackageManager packageManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_todayusage);
        totalUsageText = findViewById(R.id.txt_totalusage);
        lastUsageText = findViewById(R.id.txt_lastusage);
        appIcon = findViewById(R.id.iv_icon);
        appNameText = findViewById(R.id.txt_appname);
        try {
            // Throws NameNotFoundException when the package is not installed, which skips both the
            // label and the icon and leaves the layout's own values in place.
            getPackageManager().getApplicationIcon("com.whatsapp");
            PackageManager packageManager = getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo("com.whatsapp", PackageManager.GET_META_DATA);
            String applicationName = (String)packageManager.getApplicationLabel(ai);
            appNameText.setText(applicationName);
            // The icon comes from this app's drawable resources rather than from the package
            // manager.
            appIcon.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        chartButton = findViewById(R.id.btn_chart);

        packageManager = getPackageManager();
        // Set here in onCreate, which always runs before onResume reads it.
        usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);


        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TodayUsageActivity.this, ChartActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults shown when the package has no entry in today's stats.
        String lastUsage="0m 0s ";
        String totalUsage="0m 0s ";

        // Start of today
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        // HOUR_OF_DAY is set last, and the most recently set hour field wins. The window therefore
        // starts at 00:00:00.000 local time today.
        startCalendar.set(Calendar.HOUR, 0);

        startCalendar.set(Calendar.HOUR_OF_DAY, 0);

        // Returns one aggregated UsageStats per package name; when there is no data the list stays
        // empty and both defaults remain.
        Map<String, UsageStats> usageStatsListFull = usageStatsManager.queryAndAggregateUsageStats(startCalendar.getTimeInMillis(), System.currentTimeMillis());

        List<UsageStats> usageStatsList = new ArrayList<UsageStats>();
        for (Map.Entry<String, UsageStats> entry : usageStatsListFull.entrySet()) {
            usageStatsList.add(entry.getValue());
        }

        if(usageStatsList.size()!=0)
        {

            for (int i=0;i<usageStatsList.size();i++)
            {

                // Map keys are unique, so at most one entry matches, and the loop stops there.
                if (usageStatsList.get(i).getPackageName().equals("com.whatsapp")) {


                    UsageStats  usageStats= usageStatsList.get(i);
                    lastUsage = dateFormat.format(new Date(usageStats.getLastTimeUsed ()));
                    totalUsage =formatDuration(usageStats.getTotalTimeInForeground());

                    break;
                }
            }
        }
        else
        {

            totalUsage="0m 0s ";
        }
        lastUsageText.setText(lastUsage);
        totalUsageText.setText(totalUsage);


    }

    /**
     * Converts milliseconds to whole seconds, dropping fractions, and emits only the nonzero units
     * from days down to seconds. Example: 90,061,000 ms is 90,061 s, giving "1d 1h 1m 1s".
     * 3,600,000 ms gives "1h " with no seconds, and anything under one second gives an empty
     * string.
     */
    private String formatDuration(long millis) {

        StringBuilder sb = new StringBuilder();
        String day = "";
        long itime = millis / 1000;
        if(itime >= 24*60*60){
            day = (itime/(24*60*60))+"d ";
            itime = itime%(24*60*60);
        }

        sb.append(day);

        if(itime >= 60*60){
            sb.append((itime/(60*60))+"h ");
            itime = itime%(60*60);
        }
        if(itime >= 60){
            sb.append((itime/60)+"m ");
            itime = itime%60;
        }
        if(itime > 0){
            sb.append(itime+"s");
        }
        return sb.toString();
    }
}
