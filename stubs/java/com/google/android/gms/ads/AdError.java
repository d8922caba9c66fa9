package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error that a full
 * screen ad reports when it cannot be shown. The stand-in never reports one.
 */
public class AdError {
}
