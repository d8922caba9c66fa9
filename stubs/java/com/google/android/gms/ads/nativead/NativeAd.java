package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK: a native ad. The stand-in's ads are blank.
 */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
