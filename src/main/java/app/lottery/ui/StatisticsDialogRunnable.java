/*
 * Abstract base for the posted runnable, keeping the StatisticsLoadRunnable that created it and
 * the frequency list; its nested GeneratorCallback links dialog events back to one such runnable.
 */
package app.lottery.ui;

import app.lottery.data.BallFrequency;
import dialogs.GeneratorDialog;

import java.util.List;

/**
 * The dialog-building runnable StatisticsLoadRunnable posts, with the frequencies it read.
 */
public abstract class StatisticsDialogRunnable implements Runnable {
    public final StatisticsLoadRunnable host;
    public final List<BallFrequency> frequencies;

    public StatisticsDialogRunnable(StatisticsLoadRunnable host, List<BallFrequency> frequencies) {
        this.host = host;
        this.frequencies = frequencies;
    }

    /**
     * Dialog listener that leads a card tap back to this runnable.
     */
    public static class GeneratorCallback implements GeneratorDialog.GeneratorDialogListener {
        /**
         * Fixed at construction, so a callback always answers for the runnable that built it.
         */
        public final StatisticsDialogRunnable runnable;

        public GeneratorCallback(StatisticsDialogRunnable runnable) {
            this.runnable = runnable;
        }
    }
}
