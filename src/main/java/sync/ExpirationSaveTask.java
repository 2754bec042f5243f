package sync;

import app.lottery.data.BallThresholdRecord;

public class ExpirationSaveTask implements Runnable {
    public final DrawUpdater updater;
    public final String gameName;
    public final String drawType;
    public final double expirationDate;

    public ExpirationSaveTask(DrawUpdater updater, String gameName, String drawType, double expirationDate) {
        this.updater = updater;
        this.gameName = gameName;
        this.drawType = drawType;
        this.expirationDate = expirationDate;
    }

    @Override
    public void run() {
        BallThresholdRecord bTr = updater
                .database
                .getGameDao()
                .getDbInfo(gameName, drawType);

        // A missing record, or one whose expirationDate is below 10, leads to an insert instead of
        // an update. How an existing key is then handled is up to insertDbInfo.
        if (bTr == null || bTr.expirationDate < 10) {
            bTr = new BallThresholdRecord();
            bTr.tableName = gameName;
            bTr.gameName = drawType;
            bTr.expirationDate = expirationDate;
            updater.database.getGameDao().insertDbInfo(bTr);
        } else {
            updater.database.getGameDao().updateExpiration(gameName, drawType, expirationDate);
        }
    }
}
