/*
 * Entry point of the draw-result refresh. run() checks the stored expiration on the calling
 * thread. It then posts a DrawResultRequestTask to the handler, which sends the request. The
 * success listener starts the save task, and the save task reports "draw_result" done.
 */
package sync;

public class DrawResultTask implements Runnable {
    public final DrawUpdater updater;
    public final String gameName;

    public DrawResultTask(DrawUpdater updater, String gameName) {
        this.updater = updater;
        this.gameName = gameName;
    }

    @Override
    public void run() {
        // The record is keyed by the "draw_result" group and the game name, matching what the
        // success listener saves.
        double expirationDate = updater.database.getGameDao().getExpirationDate("draw_result", gameName);
        if (!DrawUpdater.isNotExpired(updater, expirationDate))  {
            updater.handler.post(new Runnable() {
                @Override
                public void run() {
                    updater.listener.onUpdateDone("draw_result");
                }
            });
            return;
        }

        updater.handler.post(new DrawResultRequestTask(this));
    }
}
