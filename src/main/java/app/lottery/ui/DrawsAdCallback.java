package app.lottery.ui;

/**
 * Ad callback whose only action is dropping the owner fragment's interstitial reference.
 */
public class DrawsAdCallback extends v2.h_2 {

    public final StatisticsAdOwner owner;

    public DrawsAdCallback(StatisticsAdOwner owner){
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
        owner.fragment.interstitialAd = null;
    }
}
