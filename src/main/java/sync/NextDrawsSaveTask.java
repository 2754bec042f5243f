/*
 * Replaces the stored next-draw list for all games with the entries in a JSON array, then posts
 * onUpdateDone("next_draws") to the handler. DrawUpdater runs it on a new thread after a
 * successful next-draws request.
 */
package sync;

import app.lottery.data.NextDraw;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextDrawsSaveTask implements Runnable {
    public final DrawUpdater updater;
    public final JSONArray draws;

    public NextDrawsSaveTask(DrawUpdater updater, JSONArray draws) {
        this.updater = updater;
        this.draws = draws;
    }

    @Override
    public void run() {
        NextDraw nextDraw = new NextDraw();

        // Every game's next draw is deleted first, so entries that fail to parse leave their game
        // without a next draw.
        updater.database.getGameDao().deleteNextDraws();

        for (int i = 0; i < draws.length(); i++) {
            try {
                JSONObject jObj = (JSONObject) draws.get(i);

                nextDraw.gameName = jObj.getString("gameName");
                nextDraw.drawNumber = jObj.getInt("drawNumber");
                nextDraw.drawDate = jObj.getString("drawDate");

                // formatting jackpot value
                Double dValue = Double.valueOf(jObj.getString("drawJackpot"));
                // Groups digits in threes and always shows two decimals. Example: "1234567.5"
                // becomes "1,234,567.50", and "0.5" becomes ".50" because the integer part has no
                // required digit. The separators follow the default locale.
                DecimalFormat format = new DecimalFormat("###,###,###,###,###.00");
                nextDraw.drawJackpot = format.format(dValue);

                updater.database.getGameDao().insertNextDraws(nextDraw);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                updater.listener.onUpdateDone("next_draws");
            }
        });
    }
}
