package com.obtemex.lotto.activities;

import v2.h_2;

/**
 * Holds the load callback so c() can reach its activity's interstitialAd field. a() and b() do
 * nothing.
 */
public class InterstitialCallback extends h_2 {

    public final GameActivity.InterstitialLoadCallback outer;

    public InterstitialCallback(GameActivity.InterstitialLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void a() {}

    @Override
    public void b(v2.a_2 adError) {}

    // Clears the activity's reference to the ad.
    @Override
    public void c() {
        outer.activity.interstitialAd = null;
    }
}
