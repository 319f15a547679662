/*
 * Holder pairing one package's UsageStats with its display label and icon.
 */
package com.syriFen.Utility;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

public class AppUsageInfo {
   public Drawable icon;
    public String appName;
    public UsageStats usageStats;

}
