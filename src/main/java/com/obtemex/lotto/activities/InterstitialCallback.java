package com.obtemex.lotto.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Holds the load callback so onAdDismissedFullScreenContent() can reach its activity's
 * interstitialAd field. The other two callbacks do nothing.
 */
public class InterstitialCallback extends FullScreenContentCallback {

    public final GameActivity.InterstitialLoadCallback outer;

    public InterstitialCallback(GameActivity.InterstitialLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShowedFullScreenContent() {}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    // Clears the activity's reference to the ad.
    @Override
    public void onAdDismissedFullScreenContent() {
        outer.activity.interstitialAd = null;
    }
}
