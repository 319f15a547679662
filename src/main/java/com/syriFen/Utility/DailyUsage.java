/*
 * Holder for one day's formatted date label and usage-time string, built by
 * UsageStatsHelper.addDailyUsage.
 */
package com.syriFen.Utility;

public class DailyUsage {
    String usageTime;
    String date;

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
