/*
 * Abstract base that keeps the GameGeneratorFragment given at construction in a final field for
 * its subclasses.
 */
package app.lottery.ui;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial load callback of GameGeneratorFragment, giving DrawsAdCallback its fragment.
 */
public abstract class StatisticsAdOwner extends InterstitialAdLoadCallback {
    public final GameGeneratorFragment fragment;

    public StatisticsAdOwner(GameGeneratorFragment fragment) {
        this.fragment = fragment;
    }
}
