/*
 * Builds usage figures from UsageStatsManager for one local day, picked by an offset num (0 is
 * today, -1 is yesterday). addDailyUsage appends one row per call for a single package to the
 * static dailyUsageList. It also stores the service in the static field that showAppList reuses,
 * so it must run first. showAppList refills the static appUsageList with the packages in that
 * day's stats and binds it to a RecyclerView through AppListAdapter.
 */
package com.syriFen.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syriFen.adapter.AppListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class UsageStatsHelper {
    public static UsageStatsManager usageStatsManager;
    /**
     * Never cleared in this class; each addDailyUsage call appends, so rows pile up across calls
     * unless the caller clears the list.
     */
    public static ArrayList<DailyUsage> dailyUsageList = new ArrayList<>();
    public static ArrayList<AppUsageInfo> appUsageList = new ArrayList<>();
    /**
     * Day-month label, e.g. "05-03" for 5 March.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM");

    /**
     * Appends exactly one DailyUsage per call. It holds the package's formatted foreground time if
     * the package appears in the day's stats, otherwise "0m 0s ". Either way it is dated from the
     * window start.
     */
    public static void addDailyUsage(Activity activity, int num, String packageName) {
        Calendar startCalendar = Calendar.getInstance();
        // A negative num rolls back across months and years, e.g. 1 March with -1 gives the last
        // day of February.
        startCalendar.add(Calendar.DAY_OF_MONTH, num);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.HOUR, 0);
        // HOUR_OF_DAY is set last and wins, so the window runs from 00:00:00.000 to 23:59:58.000
        // local time.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_MONTH, num);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MILLISECOND, 00);
        endCalendar.set(Calendar.SECOND, 58);

        endCalendar.set(Calendar.MINUTE, 59);
        // Kept in the static field because showAppList queries through it without fetching its
        // own.
        usageStatsManager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, UsageStats> usageStatsListFull = usageStatsManager.queryAndAggregateUsageStats(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        List<UsageStats> usageStatsList = new ArrayList<UsageStats>();
        for (Map.Entry<String, UsageStats> entry : usageStatsListFull.entrySet()) {
            usageStatsList.add(entry.getValue());
        }


        if (usageStatsList.size() != 0) {


            for (int i = 0; i < usageStatsList.size(); i++) {

                // A fresh row on each pass, added only on a match or on the last entry.
                DailyUsage dailyUsage = new DailyUsage();
                if (usageStatsList.get(i).getPackageName().equals(packageName)) {
                    AppUsageInfo appUsageInfo = new AppUsageInfo();
                    appUsageInfo.usageStats = usageStatsList.get(i);

                    dailyUsage.setDate(dateFormat.format(startCalendar.getTime()));
                    dailyUsage.setUsageTime(formatDuration(appUsageInfo.usageStats.getTotalTimeInForeground()));
                    dailyUsageList.add(dailyUsage);

                    Log.e("UGC", "time= " + num + "===" + appUsageInfo.usageStats.getTotalTimeInForeground() / (1000));
                    Log.e("UGC", "time= " + num + "==" + formatDuration(appUsageInfo.usageStats.getTotalTimeInForeground()));

                    break;
                } else if (!usageStatsList.get(i).getPackageName().equals(packageName) && i == usageStatsList.size() - 1) {
                    dailyUsage.setDate(dateFormat.format(startCalendar.getTime()));
                    dailyUsage.setUsageTime("0m 0s ");


                    dailyUsageList.add(dailyUsage);

                }


            }
        }
        else {
            DailyUsage dailyUsage = new DailyUsage();
            dailyUsage.setDate(dateFormat.format(startCalendar.getTime()));
            dailyUsage.setUsageTime("0m 0s ");

            dailyUsageList.add(dailyUsage);
        }


    }


    /**
     * Always shows minutes and seconds, never hours, with a trailing space. Example: 3,725,000 ms
     * is 3,725 s, giving "62m 5s ". 60,000 ms gives "1m 0s " and 0 gives "0m 0s ".
     */
    public static String formatDuration(long millis) {

        StringBuilder sb = new StringBuilder();
        long itime = millis / 1000;

        if (itime >= 60) {
            sb.append((itime / 60) + "m ");
            itime = itime % 60;
        } else {

            sb.append("0m ");
        }
        if (itime > 0) {
            sb.append(itime + "s ");
        } else {
            sb.append("0s ");
        }


        return sb.toString();
    }

    public static void showAppList(Activity activity, int num, RecyclerView recyclerView, Dialog popdialog) {

        // Cleared first so that repeated calls replace the list rather than grow it.
        appUsageList.clear();
        Calendar startCalendar = Calendar.getInstance();
        // add crosses month and year boundaries, as in addDailyUsage.
        startCalendar.add(Calendar.DAY_OF_MONTH, num);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.HOUR, 0);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_MONTH, num);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MILLISECOND, 00);
        endCalendar.set(Calendar.SECOND, 58);
        endCalendar.set(Calendar.MINUTE, 59);

        // usageStatsManager is null until addDailyUsage has run once.
        Map<String, UsageStats> usageStatsListFull = usageStatsManager.queryAndAggregateUsageStats(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
        List<UsageStats> usageStatsList = new ArrayList<UsageStats>();
        for (Map.Entry<String, UsageStats> entry : usageStatsListFull.entrySet()) {
            usageStatsList.add(entry.getValue());
        }


        for (int i = 0; i < usageStatsList.size(); i++) {
            // Entries with an empty package name are skipped.
            if (!usageStatsList.get(i).getPackageName().equals("")) {
                AppUsageInfo appUsageInfo = new AppUsageInfo();
                appUsageInfo.usageStats = usageStatsList.get(i);
                // Packages that are no longer installed throw here; the entry is still added, with
                // a null name and icon.
                try {

                    appUsageInfo.appName = (String) activity.getPackageManager().getApplicationInfo(usageStatsList.get(i).getPackageName        (), PackageManager.GET_META_DATA).loadLabel(activity.getPackageManager());
                    appUsageInfo.icon = activity.getPackageManager().getApplicationIcon(usageStatsList.get(i).getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                appUsageList.add(appUsageInfo);
            }

        }

        activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);


        AppListAdapter appListAdapter = new AppListAdapter(activity, appUsageList, popdialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(appListAdapter);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


    }


}
