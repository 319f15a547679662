package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for Unity Ads (not served here, and there is no ad server): initializing reaches no
 * server, so no ad is ever ready and show has nothing to show.
 */
public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    /**
     * Never ready here; Unity Ads reports true once an ad has loaded.
     */
    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
