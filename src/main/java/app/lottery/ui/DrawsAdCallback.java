/*
 * Full-screen ad callback that ignores show and show-failure events and, once the ad is dismissed,
 * clears the interstitial ad field of the fragment reached through its StatisticsAdOwner.
 */
package app.lottery.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class DrawsAdCallback extends FullScreenContentCallback {

    public final StatisticsAdOwner owner;

    public DrawsAdCallback(StatisticsAdOwner owner){
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // release the interstitial ad of the fragment
        owner.fragment.interstitialAd = null;
    }
}
