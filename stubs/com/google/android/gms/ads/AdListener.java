package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served here): the callbacks of an ad, empty until the app
 * overrides them.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
