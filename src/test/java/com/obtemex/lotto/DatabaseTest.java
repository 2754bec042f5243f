/*
 * Round-trips lottery data through the game DAO on a Robolectric database: saved tickets, draw
 * results, next draws, ball frequencies and expiry records. Each test gets the database from
 * LotteryGames.initDatabase and runs its DAO calls inside TestEnv.offMain, which hands the
 * callable's result back to the test. The assertions pin down the ordering and lookup rules the
 * app relies on, such as newest draw first and null for a missing draw. The second test reopens
 * the database at the end to check that rows written earlier are still there.
 */
package com.obtemex.lotto;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.lottery.LotteryGames;
import app.lottery.data.*;
import com.obtemex.lotto.database.AppDatabase;
import sync.DrawUpdater;
import sync.ExpirationSaveTask;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void ticketsAndDrawsRoundTrip() throws Exception {
        GameDao dao = LotteryGames.initDatabase(RuntimeEnvironment.getApplication()).getGameDao();
        TestEnv.offMain(() -> {
            Game older = new Game(), newer = new Game();
            // Chained assignment gives both tickets the same game and date, so they differ only in
            // draw number, balls, ticket name and letter.
            older.gameName = newer.gameName = "Dupla Sena";
            older.drawNumber = 2630;
            newer.drawNumber = 2631;
            older.drawDate = newer.drawDate = "04/03/2024";
            older.ballsChosenList = "[1, 2, 3, 4, 5, 6]";
            newer.ticketName = "mine";
            newer.drawLetterDuplasena = "b";
            dao.insertMyGames(older, newer);
            // getMyGames lists the newest draw first, so index 0 is draw 2631 and index 1 is the
            // older ticket whose id is used below.
            List<Game> games = dao.getMyGames("Dupla Sena");
            assertEquals(2631, (int) games.get(0).drawNumber);
            assertEquals("mine", games.get(0).ticketName);
            Game g = games.get(1);
            // All result fields are written in one call, and the string checked below joins them
            // in the same order they are passed here.
            dao.updateMyGameResult(g.id, "[1, 2, 9]", "won", 2, 4, true, "a");
            dao.updateMyGameDrawDate(g.id, "06/03/2024");
            // The lookup matches game, draw number and date, so it finds the ticket only because
            // its date was just moved.
            g = dao.getMyGamesByDraw("Dupla Sena", 2630, "06/03/2024").get(0);
            assertEquals("[1, 2, 3, 4, 5, 6] [1, 2, 9] won 2 4 true a", g.ballsChosenList + " " + g.ballsResultList + " "
                    + g.resultStatus + " " + g.rightBallsQtn + " " + g.wrongBallsQtn + " " + g.monthDiadesorteRight + " " + g.drawLetterDuplasena);
            // Deleting by entity removes just that ticket, leaving the newer one.
            dao.deleteMyGame(g);
            assertEquals(1, dao.getMyGames("Dupla Sena").size());

            // Two draws share number 2630 and differ only by letter, the case where one Dupla Sena
            // draw has two results.
            Draw a = draw(2630, "a", "[6, 7, 10]"), b = draw(2630, "b", "[2, 11, 14]");
            b.accumulated = false;
            b.winners = 3;
            dao.insertDrawResults(a, b, draw(2631, "a", "[2, 10]"));
            // Draw results also come back newest first.
            assertEquals(2631, dao.getDrawResults("Dupla Sena").get(0).drawNumber);
            Draw got = dao.getDrawResultByLetter("Dupla Sena", 2630, "b");
            assertEquals("[2, 11, 14] 3 false 2.000.000,00 1.500.000,00", got.ballsList + " " + got.winners + " "
                    + got.accumulated + " " + got.drawJackpot + " " + got.nextDrawJackpot);
            assertEquals("a", dao.getDrawResultByLetter("Dupla Sena", 2630, "a").drawLetterDuplasena);
            assertEquals("[2, 10]", dao.getDrawResultByNumber("Dupla Sena", 2631).ballsList);
            // A draw number with no stored row reads back as null.
            assertNull(dao.getDrawResultByNumber("Dupla Sena", 2632));
            // Deleting by game name empties all of that game's draws.
            dao.deleteDrawResults("Dupla Sena");
            assertTrue(dao.getDrawResults("Dupla Sena").isEmpty());
            return null;
        });
    }

    @Test
    public void nextDrawsFrequenciesAndExpiryRoundTrip() throws Exception {
        AppDatabase db = LotteryGames.initDatabase(RuntimeEnvironment.getApplication());
        GameDao dao = db.getGameDao();
        // The listener is null because nothing here waits on reports; the updater only serves as
        // the owner given to ExpirationSaveTask.
        DrawUpdater updater = new DrawUpdater(db, RuntimeEnvironment.getApplication(), null);
        TestEnv.offMain(() -> {
            dao.insertNextDraws(next("Quina", 6394), next("Mega-Sena", 2705));
            // deleteNextDraws takes no game name and drops both rows, so only the Quina row
            // inserted after it remains.
            dao.deleteNextDraws();
            dao.insertNextDraws(next("Quina", 6395));
            assertEquals(1, dao.getAllNextDraws().size());
            assertEquals("R$ 1 milhão", dao.getNextDraw("Quina").drawJackpot);
            assertEquals(6395, dao.getNextDraw("Quina").drawNumber);
            assertNull(dao.getNextDraw("Mega-Sena"));

            BallFrequency ball = new BallFrequency();
            ball.gameName = "Quina";
            // One BallFrequency object is refilled and inserted twice; two distinct rows come
            // back, so each insert keeps the values it had at that moment.
            for (int i = 1; i <= 2; i++) {
                ball.ball = i;
                ball.frequency = i;
                ball.overdue = 10 * i;
                dao.insertBallFrequencies(ball);
            }
            // Ball 1 becomes frequency 5 and overdue 0, while ball 2 keeps its inserted 2 and 20.
            dao.updateBallFrequency("Quina", 1, 5, 0);
            List<BallFrequency> balls = dao.getBallFrequencies("Quina");
            assertEquals("1:5:0 2:2:20", balls.stream().map(f -> f.ball + ":" + f.frequency + ":" + f.overdue)
                    .collect(Collectors.joining(" ")));

            // Two saves for the same type and game: the later value replaces the earlier one, and
            // the row count below stays at 1.
            new ExpirationSaveTask(updater, "draw_result", "Quina", 2403101200.0).run();
            new ExpirationSaveTask(updater, "draw_result", "Quina", 2403101210.0).run();
            assertEquals(2403101210.0, dao.getExpirationDate("draw_result", "Quina"), 0);
            // A type and game with no record reads back as 0.
            assertEquals(0, dao.getExpirationDate("draw_result", "Mega-Sena"), 0);
            assertEquals("Quina", dao.getDbInfo("draw_result", "Quina").gameName);
            // Raw SQL on DbInfo confirms that the two saves left a single row.
            try (Cursor rows = db.query("SELECT COUNT(*) FROM DbInfo", null)) {
                rows.moveToFirst();
                assertEquals(1, rows.getInt(0));
            }
            return null;
        });
        // A second initDatabase call must still see both Quina frequency rows written before it.
        AppDatabase reopened = LotteryGames.initDatabase(RuntimeEnvironment.getApplication());
        assertEquals(2, (int) TestEnv.offMain(() -> reopened.getGameDao().getBallFrequencies("Quina").size()));
    }

    /**
     * Builds a Dupla Sena draw with a fixed date and jackpots, marked accumulated; callers
     * override winners or accumulated where a case needs it.
     */
    private static Draw draw(int number, String letter, String balls) {
        Draw d = new Draw();
        d.gameName = "Dupla Sena";
        d.drawNumber = number;
        d.drawDate = "04/03/2024";
        d.drawLetterDuplasena = letter;
        d.ballsList = balls;
        d.drawJackpot = "2.000.000,00";
        d.nextDrawJackpot = "1.500.000,00";
        d.accumulated = true;
        return d;
    }

    /**
     * Builds a next draw with a fixed date and jackpot text, which the test reads back unchanged.
     */
    private static NextDraw next(String game, int number) {
        NextDraw n = new NextDraw();
        n.gameName = game;
        n.drawNumber = number;
        n.drawDate = "11/03/2024";
        n.drawJackpot = "R$ 1 milhão";
        return n;
    }
}
