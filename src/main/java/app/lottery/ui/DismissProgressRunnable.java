/*
 * Dismisses a progress dialog and then shows the fragment's interstitial ad over its activity, in
 * that order.
 */
package app.lottery.ui;

import android.app.ProgressDialog;

public class DismissProgressRunnable implements Runnable {

    public final GameGeneratorFragment fragment;
    public final ProgressDialog dialog;

    public DismissProgressRunnable(GameGeneratorFragment fragment, ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // requireActivity throws if the fragment is detached.
        fragment.interstitialAd.show(fragment.requireActivity());
    }
}
