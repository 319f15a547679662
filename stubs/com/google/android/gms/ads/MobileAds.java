package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served here, and there is no ad server): initializing
 * reaches no server and does nothing.
 */
public class MobileAds {

    /**
     * Does nothing, unlike the SDK's initialize.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
