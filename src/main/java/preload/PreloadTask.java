/*
 * Queries through the activity's database on the calling thread, then posts to the activity's
 * Handler so the adapter's list is replaced and every card redrawn on that Handler's thread.
 */
package preload;

import com.obtemex.lotto.activities.MainActivity;

import java.util.List;

import app.lottery.data.NextDraw;

/** Reads all stored next draws off the main thread and hands them to the home cards. */
public class PreloadTask implements Runnable {
    public final MainActivity activity;

    public PreloadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<NextDraw> draws = activity.database.getGameDao().getAllNextDraws();
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.gameCardsAdapter.draws = draws;
                activity.gameCardsAdapter.notifyDataSetChanged();
            }
        });
    }
}
