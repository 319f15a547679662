package com.syriFen.config;

/**
 * Holds ad unit identifiers and an on/off flag as public static fields readable from anywhere.
 */
public class AdConfig {

    public static String appAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static String placementId = "YOUR_GAME_ID";
    public static boolean adsEnabled = true;
}
