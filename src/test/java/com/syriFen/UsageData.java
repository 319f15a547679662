/*
 * Static helpers that fill Robolectric's package manager and usage-stats shadows before a test
 * builds an activity. install gives a package a label and an icon. add files one usage record
 * dated relative to today, then calls wallClock, so the app's clock is set from a host time read
 * after the record was dated.
 */
package com.syriFen;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/**
 * Installs apps and puts usage into Robolectric's UsageStatsManager shadow. The app's System.currentTimeMillis()
 * reads Robolectric's clock, so that clock is first moved to the wall clock that Calendar reads.
 */
public final class UsageData {

    private UsageData() {
    }

    /**
     * Reads the host clock through Calendar and pushes that time into Robolectric's SystemClock.
     * add calls it last, so the app's current time is taken after the record's timestamp.
     */
    public static void wallClock() {
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
    }

    /** An installed app with a name and an icon. */
    public static void install(String packageName, String label) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the name the package manager gives back for the app, and
        // AppListAdapterTest looks for that name in the list rows.
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // A blank ColorDrawable is registered as the icon so that icon lookups for the package
        // yield a drawable; AppListAdapterTest asserts that each tapped row has one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable());
    }

    /**
     * Foreground time of a package on the day `day` days from today (0 today, -1 yesterday), last
     * used at the time that it returns.
     */
    public static long add(String packageName, int day, long foregroundMillis) {
        Calendar at = Calendar.getInstance();
        // Shifts the date but keeps the time of day: day -1 at 14:30:00 gives 14:30:00 yesterday.
        at.add(Calendar.DAY_OF_MONTH, day);
        // The one-second step keeps the record before the app's current time, which wallClock sets
        // below. For example, day 0 at 14:30:00 gives 14:29:59 today. In the first second after
        // midnight the step crosses into the previous day.
        at.add(Calendar.SECOND, -1);
        // The first, last and last-used timestamps all equal that one instant; only the foreground
        // total carries a duration.
        UsageStats stats = UsageStatsBuilder.newBuilder().setPackageName(packageName)
                .setFirstTimeStamp(at.getTimeInMillis()).setLastTimeStamp(at.getTimeInMillis())
                .setLastTimeUsed(at.getTimeInMillis()).setTotalTimeInForeground(foregroundMillis).build();
        UsageStatsManager manager = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
        // Filed under INTERVAL_BEST on the shadow of the application's own UsageStatsManager.
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
        wallClock();
        return at.getTimeInMillis();
    }
}
