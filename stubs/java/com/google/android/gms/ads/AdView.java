package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK: a banner. With no ad server behind it, a loaded banner
 * is blank; it only takes the height of its size.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void pause() {
    }

    public void resume() {
    }
}
