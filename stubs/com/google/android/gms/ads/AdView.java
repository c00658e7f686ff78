// Stand-in for Google Mobile Ads: a banner view; with no ad network, loadAd makes an empty ad ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener adListener = new AdListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Succeeds at once; the real banner loads asynchronously and may fail.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner loaded");
        adListener.onAdLoaded();
    }
}
