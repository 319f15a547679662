package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served here): a request for one ad, and the code an ad
 * listener gets when no ad was there to fill it.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
