package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (not served here). There is no ad server, so
 * every load ends in no fill: the answer reaches the listener later on the main thread, as an
 * SDK's does, never inside loadAd. Nothing is ever loaded, so there is nothing to show.
 */
public class InterstitialAd {

    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, and loadAd never checks it; the SDK's loadAd throws when no ad unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
