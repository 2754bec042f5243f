/*
 * Full-screen ad callback for MyGamesFragment: show and failure events do nothing, and dismissal
 * sets the fragment's interstitialAd to null, so its null check skips interstitials until a new
 * one loads.
 */
package app.lottery.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MyGamesAdCallback extends FullScreenContentCallback {

    public final MyGamesFragment owner;

    public MyGamesAdCallback(MyGamesFragment owner){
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
        owner.interstitialAd = null;
    }
}
