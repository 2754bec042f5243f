/*
 * Robolectric tests for the game screen's My games tab, where saved tickets are listed and checked
 * against draw results, plus LotteryUtils' prize formatting and number parsing. open starts the
 * local server and the game activity and waits for the Results tab's first fetch. insert then
 * writes draws and tickets through the DAO off the main thread, and myGames switches to the last
 * tab and waits for the list. Checks finish in the background, so tests poll with until, which
 * advances the main looper clock and sleeps in real time. They then read the adapter's Game
 * objects, the row view holders and the database.
 */
package com.obtemex.lotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.obtemex.lotto.activities.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import adapters.MyGameAdapter;
import app.lottery.LotteryUtils;
import app.lottery.data.*;
import app.lottery.ui.MyGamesFragment;

@RunWith(RobolectricTestRunner.class)
public class MyGamesTest {

    /**
     * DAO of the activity opened most recently; open sets it, and the insert, expire and query
     * helpers use it.
     */
    private GameDao dao;

    @Before
    public void frameByFrame() {
        // the win popup spins forever: frames must follow the clock or idling never ends
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void listsChecksAndDeletesTickets() throws Exception {
        GameActivity activity = open("Mega-Sena");
        // Draw 1 to 6 against two Mega-Sena tickets: 'three' hits 1, 2, 3 and 'four' hits 1 to 4.
        // The Quina ticket is left out of the Mega-Sena list, hence 2 rows.
        insert(draw("Mega-Sena", 2600, "[1, 2, 3, 4, 5, 6]", null),
                ticket("Mega-Sena", "three", 2600, "[1, 2, 3, 10, 11, 12]", null),
                ticket("Mega-Sena", "four", 2600, "[1, 2, 3, 4, 11, 12]", null),
                ticket("Quina", "other", 2600, "[1, 2, 3, 4, 5]", null));
        MyGamesFragment f = myGames(activity, 2);
        until(() -> f.gamesRecycler.getChildCount() == 2);
        // The summary line reads checked/total and won/total for the tickets in the list.
        assertEquals("Conferidos: 0/2     Premiados: 0/2", f.gamesInfoText.getText().toString());

        // Counting the shown dialogs first proves that a lost result opens no pop-up.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(f, "three", R.id.checkGameBtn);
        until(() -> "lost".equals(find(f, "three").resultStatus));
        until(() -> "Não ganhei".contentEquals(row(f, "three").checkButton.getText()));
        assertEquals("3", row(f, "three").rightCountText.getText().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Four hits win: the button reads Ganhei!, the counts become 2/2 checked and 1/2 won, and
        // the win pop-up with the treasure image appears.
        click(f, "four", R.id.checkGameBtn);
        until(() -> "won".equals(find(f, "four").resultStatus));
        until(() -> "Ganhei!".contentEquals(row(f, "four").checkButton.getText()));
        assertEquals("4", row(f, "four").rightCountText.getText().toString());
        assertEquals("Conferidos: 2/2     Premiados: 1/2", f.gamesInfoText.getText().toString());
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        assertTrue(won.findViewById(R.id.youWonTreasureImg) != null);

        // Deleting 'three' removes it from the list and the database, recomputes the counts over
        // the one ticket left and shows a toast.
        click(f, "three", R.id.deleteGameBtn);
        until(() -> f.gamesRecycler.getChildCount() == 1);
        assertEquals("four", TestEnv.offMain(() -> dao.getMyGames("Mega-Sena")).stream().map(g -> g.ticketName).collect(Collectors.joining()));
        assertEquals("Conferidos: 1/1     Premiados: 1/1", f.gamesInfoText.getText().toString());
        assertEquals(activity.getString(R.string.game_deleted), ShadowToast.getTextOfLatestToast());

        // back at once after opening My games: the tickets read meanwhile reach a gone fragment
        for (int i = 0; i < 3; i++) {
            ActivityController<GameActivity> left = Robolectric.buildActivity(GameActivity.class, activity.getIntent()).setup();
            // Jumps to page 3 without animation, then waits until a My games fragment has its view
            // before pressing back.
            left.get().viewPager.setCurrentItem(3, false);
            until(() -> left.get().getSupportFragmentManager().getFragments().stream().anyMatch(x -> x instanceof MyGamesFragment && x.getView() != null));
            left.get().getOnBackPressedDispatcher().onBackPressed();
            left.pause().stop().destroy();
            // The real-time sleep lets the background read finish, and 2 s of looper time then
            // delivers its result after the fragment is destroyed. The test passes as long as
            // nothing throws.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void quickChecksEachShowTheirOwnResult() throws Exception {
        GameActivity activity = open("Mega-Sena");
        insert(draw("Mega-Sena", 2600, "[1, 2, 3, 4, 5, 6]", null),
                ticket("Mega-Sena", "four", 2600, "[1, 2, 3, 4, 11, 12]", null),
                ticket("Mega-Sena", "three", 2600, "[1, 2, 3, 10, 11, 12]", null));
        MyGamesFragment f = myGames(activity, 2);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // both checks are done before the screen shows either: the win still shows its pop-up
        for (String name : new String[] {"four", "three"}) {
            // Each check is started directly and awaited in the database, not on screen. The 200
            // ms sleep gives the result time to be posted to the main looper.
            f.checkGame(f.gamesAdapter.games.indexOf(find(f, name)));
            while (TestEnv.offMain(() -> dao.getMyGames("Mega-Sena")).stream().anyMatch(g -> name.equals(g.ticketName) && g.resultStatus == null))
                Thread.sleep(10);
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A single idle runs both posted results, and exactly one dialog appears: the one for the
        // win by 'four', even though the loss by 'three' was posted after it.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void missingDrawIsFetchedOnceThenReportedUnavailable() throws Exception {
        GameActivity activity = open("Mega-Sena");
        // No draw is stored; 'served' is for draw 2704 and 'missing' for 2799, so checking either
        // has to go to the server.
        insert(null, ticket("Mega-Sena", "served", 2704, "[5, 6, 16, 27, 28, 36]", null),
                ticket("Mega-Sena", "missing", 2799, "[1, 2, 3, 4, 5, 6]", null));
        MyGamesFragment f = myGames(activity, 2);

        // Dropping the cached Mega-Sena results and overwriting their expiration makes the next
        // check fetch again.
        expireResults();
        f.checkGame(f.games.indexOf(find(f, "served")));
        until(() -> "won".equals(find(f, "served").resultStatus));
        // 6 right means the fetched draw 2704 has exactly the served ticket's balls.
        assertEquals(6, (int) find(f, "served").rightBallsQtn);

        expireResults();
        f.checkGame(f.games.indexOf(find(f, "missing")));
        String unavailable = activity.getString(R.string.result_not_available);
        until(() -> unavailable.equals(ShadowToast.getTextOfLatestToast()));
        // The unavailable toast appears, the stored results stay at four rows and the ticket keeps
        // a null status, so nothing was recorded for 2799.
        assertEquals(4, (int) TestEnv.offMain(() -> dao.getDrawResults("Mega-Sena").size()));
        assertNull(find(f, "missing").resultStatus);
    }

    @Test
    public void checkRulesPerGame() throws Exception {
        // Lotomania with draw 0 to 19: 'zero' holds 50 to 99, hits nothing and still wins. 'five'
        // holds 15 to 64, hits 15 to 19 and loses with 5 right and 45 wrong.
        MyGamesFragment f = rules("Lotomania", draw("Lotomania", 3000, numbers(0, 20), null),
                ticket("Lotomania", "zero", 3000, numbers(50, 50), null), ticket("Lotomania", "five", 3000, numbers(15, 50), null));
        assertResult(f, "zero", "won", 0, 50);
        assertResult(f, "five", "lost", 5, 45);

        // Dia de Sorte counts the month as one more hit or miss. 'month' has no ball right but the
        // right month, so 1 right and 7 wrong, and wins. 'three' has 3 balls right and 4 wrong
        // plus the wrong month, so 5 wrong. 'open' is for draw 901, which is not stored.
        f = rules("Dia de Sorte", draw("Dia de Sorte", 900, "[1, 2, 3, 4, 5, 6, 7]", "Março"),
                ticket("Dia de Sorte", "month", 900, "[10, 11, 12, 13, 14, 15, 16]", "Março"),
                ticket("Dia de Sorte", "three", 900, "[1, 2, 3, 10, 11, 12, 13]", "Abril"),
                ticket("Dia de Sorte", "open", 901, "[1, 2, 3, 4, 5, 6, 7]", "Abril"));
        assertResult(f, "month", "won", 1, 7);
        assertTrue(find(f, "month").monthDiadesorteRight);
        assertResult(f, "three", "lost", 3, 5);
        assertFalse(find(f, "three").monthDiadesorteRight);
        // a row that showed a won ticket and kept its own check, reused for an unchecked ticket
        MyGamesFragment diaDeSorte = f;
        // Scrolls the 'month' row into view and waits until its holder exists.
        f.gamesRecycler.scrollToPosition(f.gamesAdapter.games.indexOf(find(f, "month")));
        until(() -> row(diaDeSorte, "month") != null);
        MyGameAdapter.MyGameViewHolder reused = row(f, "month");
        // Clicking check on the won row fills the holder's selected numbers, which the rebind
        // below must clear.
        click(f, "month", R.id.checkGameBtn);
        assertFalse(reused.selectedNumbers.isEmpty());
        // Binding the same holder to the unchecked 'open' ticket must reset the button text, the
        // count, the month colour and the ball highlights instead of keeping the won ticket's
        // state.
        f.gamesAdapter.bindViewHolder(reused, f.gamesAdapter.games.indexOf(find(f, "open")));
        assertEquals("Conferir", reused.checkButton.getText().toString());
        assertEquals("-", reused.rightCountText.getText().toString());
        assertEquals(f.getResources().getColor(R.color.monthNotDrawn, null), reused.monthText.getCurrentTextColor());
        assertTrue(reused.ballAdapter.selectedNumbers.isEmpty());

        // Dupla Sena stores draw 3000 once per letter, and each ticket is compared only with the
        // draw of its own letter. 'a' against 1 to 6 has 0 right, and 'b' against 11 to 16 has all
        // 6.
        f = rules("Dupla Sena", draw("Dupla Sena", 3000, "[1, 2, 3, 4, 5, 6]", "a"),
                ticket("Dupla Sena", "a", 3000, "[11, 12, 13, 14, 15, 16]", "a"),
                ticket("Dupla Sena", "b", 3000, "[11, 12, 13, 14, 15, 16]", "b"));
        // The letter-b draw is inserted after the list is open; it is read from the database when
        // 'b' is checked.
        insert(draw("Dupla Sena", 3000, "[11, 12, 13, 14, 15, 16]", "b"));
        assertResult(f, "a", "lost", 0, 6);
        assertResult(f, "b", "won", 6, 0);
    }

    @Test
    public void formatsPrizesAndParsesNumbers() {
        // 1 and 1.5 million use milhão, while 2.5 and 10 million use milhões. 500.000,00 becomes
        // 500 mil, and 85.000,00 keeps its grouping and drops the cents.
        assertEquals("R$ 1 milhão", LotteryUtils.formatPrize("1.000.000,00"));
        assertEquals("R$ 1.5 milhão", LotteryUtils.formatPrize("1.500.000,00"));
        assertEquals("R$ 10 milhões", LotteryUtils.formatPrize("10.000.000,00"));
        assertEquals("R$ 2.5 milhões", LotteryUtils.formatPrize("2.500.000,00"));
        assertEquals("R$ 500 mil", LotteryUtils.formatPrize("500.000,00"));
        assertEquals("R$ 85.000", LotteryUtils.formatPrize("85.000,00"));
        assertEquals(Arrays.asList(4, 5, 10), LotteryUtils.parseNumbers("[4, 5, 10]"));
        // Brackets or parentheses are accepted, as are spaces on either side of a comma.
        assertEquals(Arrays.asList(0, 99), LotteryUtils.parseNumbers("(0 ,99)"));
    }

    private GameActivity open(String game) throws Exception {
        // Puts the local API server in place before the activity makes its first request.
        TestEnv.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("gameName", game);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Uses the activity's own database, so rows inserted here are the ones the screen reads.
        dao = activity.database.getGameDao();
        // the Results tab fetches the game's draws first; local rows go in after it has replaced them
        until(() -> TestEnv.offMain(() -> dao.getDrawResults(game).size() > 0 && dao.getExpirationDate("draw_result", game) > 0));
        return activity;
    }

    private MyGamesFragment myGames(GameActivity activity, int rows) throws Exception {
        // My games is always the last tab.
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(activity.tabLayout.getTabCount() - 1));
        MyGamesFragment[] f = new MyGamesFragment[1];
        // Keeps the fragment found on each poll and returns once its list has children and the
        // adapter holds the expected number of tickets.
        until(() -> (f[0] = (MyGamesFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof MyGamesFragment).findFirst().orElse(null)) != null
                && f[0].gamesRecycler != null && f[0].gamesRecycler.getChildCount() > 0 && f[0].gamesAdapter.games.size() == rows);
        return f[0];
    }

    private MyGamesFragment rules(String game, Draw draw, Game... tickets) throws Exception {
        GameActivity activity = open(game);
        insert(draw, tickets);
        return myGames(activity, tickets.length);
    }

    private void assertResult(MyGamesFragment f, String name, String status, int right, int wrong) throws Exception {
        // Starts the check and waits until it records any status.
        f.checkGame(f.games.indexOf(find(f, name)));
        until(() -> find(f, name).resultStatus != null);
        Game g = find(f, name);
        // All fields are compared as one string, so a failure shows name, status and both counts
        // together, for example 'five lost 5 45'.
        assertEquals(name + " " + status + " " + right + " " + wrong,
                name + " " + g.resultStatus + " " + g.rightBallsQtn + " " + g.wrongBallsQtn);
    }

    private void insert(Draw draw, Game... tickets) throws Exception {
        TestEnv.offMain(() -> {
            // A null draw leaves the results table as the Results tab filled it.
            if (draw != null) dao.insertDrawResults(draw);
            dao.insertMyGames(tickets);
            return null;
        });
    }

    private void expireResults() throws Exception {
        TestEnv.offMain(() -> {
            dao.deleteDrawResults("Mega-Sena");
            // Stores this fixed timestamp as the expiration of the Mega-Sena draw results.
            dao.updateExpiration("draw_result", "Mega-Sena", 2001010000);
            return null;
        });
    }

    private static Game find(MyGamesFragment f, String name) {
        // get throws if no ticket in the adapter has that name.
        return f.gamesAdapter.games.stream().filter(g -> name.equals(g.ticketName)).findFirst().get();
    }

    private static MyGameAdapter.MyGameViewHolder row(MyGamesFragment f, String name) {
        // Returns null when the ticket's row is not currently laid out.
        return (MyGameAdapter.MyGameViewHolder) f.gamesRecycler.findViewHolderForAdapterPosition(f.gamesAdapter.games.indexOf(find(f, name)));
    }

    private static void click(MyGamesFragment f, String name, int button) {
        row(f, name).itemView.findViewById(button).performClick();
    }

    /** extra: the Dupla Sena letter or the Dia de Sorte month */
    private static Game ticket(String game, String name, int number, String balls, String extra) {
        Game g = new Game();
        g.gameName = game;
        g.ticketName = name;
        g.drawNumber = number;
        g.ballsChosenList = balls;
        // Both extra fields get the same value; Dupla Sena uses the letter and Dia de Sorte the
        // month.
        g.drawLetterDuplasena = g.monthDiadesorte = extra;
        return g;
    }

    private static Draw draw(String game, int number, String balls, String extra) {
        Draw d = new Draw();
        d.gameName = game;
        d.drawNumber = number;
        d.drawDate = "01/03/2024";
        d.ballsList = balls;
        d.drawLetterDuplasena = d.monthDiadesorte = extra;
        d.drawJackpot = d.nextDrawJackpot = "1.000.000,00";
        d.accumulated = true;
        return d;
    }

    private static String numbers(int from, int count) {
        // numbers(15, 5) gives '[15, 16, 17, 18, 19]', the same bracketed format as the literal
        // ball lists.
        return IntStream.range(from, from + count).mapToObj(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }

    // TestEnv.waitFor that lets the clock run, for layout passes and page changes
    private static void until(Callable<Boolean> condition) throws Exception {
        // Allows 10 s of real time. Each round advances the looper clock by 20 ms and sleeps 10
        // ms, so background threads can progress between polls.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
