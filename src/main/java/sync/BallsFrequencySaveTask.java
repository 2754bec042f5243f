/*
 * Writes one game's ball statistics from a JSON array into the database and then reports
 * completion. BallsFrequencyTask starts it on its own thread, so the DAO calls run off the handler
 * thread. Only the final listener call is posted back to the handler.
 */
package sync;

import app.lottery.data.BallFrequency;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BallsFrequencySaveTask implements Runnable {
    public final DrawUpdater updater;
    public final String gameName;
    public final JSONArray balls;

    public BallsFrequencySaveTask(DrawUpdater updater, String gameName, JSONArray balls) {
        this.updater = updater;
        this.gameName = gameName;
        this.balls = balls;
    }

    @Override
    public void run() {
        // One BallFrequency object is reused for every element. Its fields are overwritten on each
        // pass before the insert or update uses them.
        BallFrequency ball = new BallFrequency();

        // The set of stored ball numbers is read once, before the loop. A ball that is new to the
        // database and appears twice in the array therefore takes the insert path both times.
        List<BallFrequency> dbBalls = updater.database.getGameDao().getBallFrequencies(gameName);
        List<Integer> dbBallsNumbers = new ArrayList<>();
        for (int i = 0; i < dbBalls.size(); i++) {
            dbBallsNumbers.add(dbBalls.get(i).ball);
        }

        for (int i = 0; i < balls.length(); i++) {
            try {
                JSONObject jObj = (JSONObject) balls.get(i);

                ball.gameName = gameName;
                ball.ball = jObj.getInt("Ball");
                ball.frequency = jObj.getInt("Frequency");
                ball.overdue = jObj.getInt("Overdue");

                // Existing balls get their frequency and overdue counts updated in place. Unknown
                // balls are inserted.
                if (dbBallsNumbers.contains(ball.ball)) {
                    updater.database.getGameDao().updateBallFrequency(gameName,ball.ball, ball.frequency, ball.overdue);
                } else {
                    updater.database.getGameDao().insertBallFrequencies(ball);
                }
            } catch (JSONException e) {
                // A malformed element, for example one missing "Overdue", is skipped, and the
                // remaining elements are still saved.
                e.printStackTrace();
            }
        }

        // Posted so the listener runs on the handler's thread, as in the other save tasks.
        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                updater.listener.onUpdateDone("");
            }
        });
    }
}
