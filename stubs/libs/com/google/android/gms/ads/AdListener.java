/* Stand-in for the Google Mobile Ads listener (see AdView): the callbacks the app overrides. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
