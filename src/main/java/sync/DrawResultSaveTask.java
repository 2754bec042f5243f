/*
 * Replaces all stored draw results for one game with the draws in a JSON array, then posts
 * onUpdateDone("draw_result") to the updater's handler. DrawResultSuccessListener runs it on its
 * own thread, so the deletes and inserts happen off the handler thread.
 */
package sync;

import app.lottery.data.Draw;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawResultSaveTask implements Runnable {
    public final DrawUpdater updater;
    public final String gameName;
    public final JSONArray draws;

    public DrawResultSaveTask(DrawUpdater updater, String gameName, JSONArray draws) {
        this.updater = updater;
        this.gameName = gameName;
        this.draws = draws;
    }

    @Override
    public void run() {
        // A single Draw object is refilled and inserted for each element.
        Draw draw = new Draw();

        List<Draw> dbDraws = updater.database.getGameDao().getDrawResults(gameName);
        List<Integer> dbDrawsNumbers = new ArrayList<>();
        for (int i = 0; i < dbDraws.size(); i++) {
            dbDrawsNumbers.add(dbDraws.get(i).drawNumber);
        }

        // All of this game's rows are deleted before inserting, so the stored set becomes exactly
        // the reply's parsable draws. If every element fails to parse, the game is left with no
        // draws.
        updater.database.getGameDao().deleteDrawResults(gameName);

        for (int i = 0; i < draws.length(); i++) {
            try {
                JSONObject jObj = (JSONObject) draws.get(i);

                draw.gameName = gameName;
                draw.drawNumber = jObj.getInt("drawNumber");
                draw.drawDate = jObj.getString("date");
                draw.ballsList = jObj.getString("ballsList");
                // The service sends accumulated as a number: 1 maps to true, and any other value,
                // such as 0 or 2, maps to false.
                draw.accumulated = (jObj.getInt("accumulated") == 1);
                draw.drawJackpot = jObj.getString("drawJackpot");
                draw.winners = jObj.getInt("winners");
                draw.nextDrawJackpot = jObj.getString("nextDrawJackpot");

                // fields that only some games have
                if (gameName.equals("Dupla Sena")) {
                    draw.drawLetterDuplasena = jObj.getString("drawLetterDuplasena");
                }
                if (gameName.equals("Dia de Sorte")) {
                    draw.monthDiadesorte = jObj.getString("month");
                }

                // A JSONException from any field above skips the insert for that element only.
                updater.database.getGameDao().insertDrawResults(draw);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                updater.listener.onUpdateDone("draw_result");
            }
        });
    }
}
