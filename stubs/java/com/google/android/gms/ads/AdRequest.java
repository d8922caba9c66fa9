package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: a request for an ad. There is no ad server behind it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
