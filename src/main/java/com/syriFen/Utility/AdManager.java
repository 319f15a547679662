/*
 * Wraps a Mobile Ads interstitial with a Unity Ads fallback. When AdConfig.adsEnabled is set, the
 * constructor creates the interstitial, initialises the SDK and starts a load. showAd then shows
 * the interstitial if it is loaded, otherwise a ready Unity ad, otherwise nothing.
 */
package com.syriFen.Utility;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.syriFen.config.AdConfig;

public class AdManager {


    Context context;
    /**
     * Static so that showAd can reach it; the most recently constructed AdManager's ad wins. It is
     * null until one is built with ads enabled.
     */
    public static InterstitialAd interstitialAd;
    public int retryCount = 0;


    public AdManager(Context context) {
        this.context = context;


        if (AdConfig.adsEnabled) {
            // Assigned before loadAd, which loads through this static field.
            interstitialAd = createInterstitialAd();
            MobileAds.initialize(context, AdConfig.appAdUnitId);
            loadAd();
        }
    }

    public static void showAd(Activity ctx) {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else {
            if (UnityAds.isReady()){
                UnityAds.show(ctx);
            }

        }
    }


    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Reset so that a later failure may be retried again.
                retryCount = 0;

            }

            @Override
            public void onAdFailedToLoad(int errorcode) {

                // Retry once after a short delay
                if (retryCount < 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                            retryCount++;
                        }
                    }, 3000);
                }
            }

            @Override
            public void onAdClosed() {
                // Starts loading the next ad at once so a later showAd can find one ready.
                loadAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        return interstitialAd;
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
