/*
 * Runs on a worker thread to work out which draw a new ticket belongs to, reject duplicates and
 * store it, posting every UI reaction back through the fragment's handler. It reads the stored
 * next draw and moves on to the following draw if that one's time has passed. It then compares the
 * ticket with the saved games for the same game name. When options were asked for, it posts
 * ShowSaveOptionsDialog instead of inserting here.
 */
package app.lottery.ui;

import app.lottery.data.Game;
import app.lottery.data.NextDraw;

import java.util.Calendar;
import java.util.List;

public class SaveGameTask implements Runnable {

    public final GameGeneratorFragment fragment;
    public final Game game;
    public final Boolean showOptions;

    public SaveGameTask(GameGeneratorFragment fragment, Game game, Boolean showOptions) {
        this.fragment = fragment;
        this.game = game;
        this.showOptions = showOptions;
    }

    @Override
    public void run() {
        NextDraw nextDraw = fragment.database.getGameDao().getNextDraw(fragment.gameName);
        if (nextDraw != null) {
            // Attempt to validate the draw
            String []  splitedDate = nextDraw.drawDate.split("/");
            int day = Integer.parseInt(splitedDate[0]);
            int month = Integer.parseInt(splitedDate[1]);
            int year = Integer.parseInt(splitedDate[2]);
            // Times are packed as year*10^6 + month*10^4 + day*100 + hour, so a plain comparison
            // follows time order. The draw gets hour 19 and the current time its real hour, so the
            // draw counts as past from 20:00 on the draw day and on any later day.
            double drawDate = Double.valueOf(year)* Math.pow(10,6) + Double.valueOf(month)* Math.pow(10,4) + Double.valueOf(day) * Math.pow(10,2);
            drawDate += 19.0;
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            double currentDate = Double.valueOf(currentYear)* Math.pow(10,6) + Double.valueOf(currentMonth)* Math.pow(10,4) + Double.valueOf(currentDay) * Math.pow(10,2) + Double.valueOf(currentHour);
            boolean valid = currentDate > drawDate;
            if (valid) {
                // Only the in-memory record changes: the ticket is assigned to the following draw,
                // whose date and jackpot are not yet known.
                nextDraw.drawNumber += 1;
                nextDraw.drawDate = "?";
                nextDraw.drawJackpot = "?";
            }
        }
        if (nextDraw != null) {
            game.drawNumber = nextDraw.drawNumber;
            game.drawDate = nextDraw.drawDate;
        } else {
            game.drawNumber = 0;
            game.drawDate = "?";
        }
        // Check if the same game is already saved
        Boolean exists = false;
        // A match needs the same draw number and the same ball-list string. Because lists are
        // sorted before saving, the same picks give the same string.
        List<Game> existingGames = fragment.database.getGameDao().getMyGames(fragment.gameName);
        for (Game gItem : existingGames) {
            if (gItem.drawNumber.equals(game.drawNumber) && gItem.ballsChosenList.equals(game.ballsChosenList)) {
                exists = true;
                break;
            }
        }
        if (exists) {
            fragment.handler.post(new ShowAlreadyInMyGamesToast(SaveGameTask.this));
        } else {
            // Save on databse
            if (fragment.gameName.equals("Dupla Sena")) {
                // For this game a copy labeled a is inserted right away, and the object is
                // relabeled b for the insert or dialog that follows.
                game.drawLetterDuplasena = "a";
                fragment.database.getGameDao().insertMyGames(game);
                game.drawLetterDuplasena = "b";
            }
            if(showOptions) {
                // Show dialog to define some parameters
                fragment.handler.post(new ShowSaveOptionsDialog(this));
            } else{
                fragment.database.getGameDao().insertMyGames(game);
                fragment.handler.post(new ShowGameSavedToast(this));

            }
        }

    }
}
