package app.lottery.ui;

/**
 * Ad callback that only clears the fragment's interstitial, so later losing checks skip showing
 * one.
 */
public class MyGamesAdCallback extends v2.h_2 {

    public final MyGamesFragment owner;

    public MyGamesAdCallback(MyGamesFragment owner){
        this.owner = owner;
    }

    @Override
    public void b(v2.a_2 adError) {
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
        // release the interstitial ad of the fragment
        owner.interstitialAd = null;
    }
}
