/*
 * Stand-in for the Google Mobile Ads banner view. An ad service is not rebuilt here: the served
 * version of the ads library lacks the API the app calls, and no ad can be fetched on this machine,
 * so every request fails with "no fill", which the app handles by hiding the view.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Answered later, as a real request is, so a listener set right after loadAd hears it.
        post(() -> {
            if (adListener != null)
                adListener.onAdFailedToLoad(new LoadAdError());
        });
    }
}
