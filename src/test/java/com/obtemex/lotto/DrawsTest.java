/*
 * Drives the draw-results and statistics tabs of GameActivity against TestEnv's server and checks
 * what lands in the database and on screen. The helpers open a game, take its first page as a
 * DrawsFragment and poll until loading ends or a row is bound, because views fill in after
 * background fetches. The remaining tests work on DrawUpdater directly. Its fetch and save tasks
 * report a group name to a listener, and the tests expect that listener to run on the main thread.
 * Its isNotExpired check compares stored values with the current minute in yyMMddHHmm form.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtemex.lotto.activities.GameActivity;
import com.obtemex.lotto.database.AppDatabase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import adapters.BallAdapter;
import adapters.DrawResultAdapter;
import adapters.StatisticsAdapter2;
import app.lottery.LotteryGames;
import app.lottery.data.BallFrequency;
import app.lottery.data.Draw;
import app.lottery.data.NextDraw;
import app.lottery.ui.DrawsFragment;
import app.lottery.ui.StatisticsFragment;
import sync.BallsFrequencySaveTask;
import sync.BallsFrequencyTask;
import sync.DrawUpdater;
import sync.ExpirationSaveTask;
import sync.NextDrawsSaveTask;

@RunWith(RobolectricTestRunner.class)
public class DrawsTest {

    /**
     * Prepares the server, opens the game and returns its results page once the loading layout is
     * hidden.
     */
    static DrawsFragment results(String gameName) throws Exception {
        TestEnv.server();
        DrawsFragment fragment = (DrawsFragment) GameActivityTest.page(GameActivityTest.open(gameName), 0);
        TestEnv.waitFor(() -> fragment.loadingLayout.getVisibility() == View.GONE);
        return fragment;
    }

    /**
     * Rows are bound only after layout passes run on the looper, so this waits until the holder at
     * that position exists before casting it.
     */
    static DrawResultAdapter.DrawResultViewHolder row(RecyclerView list, int position) throws InterruptedException {
        TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (DrawResultAdapter.DrawResultViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Every view passed here must be a TextView, or the cast fails.
     */
    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void resultsTabFetchesStoresAndListsDraws() throws Exception {
        DrawsFragment fragment = results("Mega-Sena");
        // The server's four Mega-Sena draws are stored, and the adapter shows the same four.
        assertEquals(4, (int) TestEnv.offMain(() -> LotteryGames.database.getGameDao().getDrawResults("Mega-Sena").size()));
        assertEquals(4, fragment.drawsAdapter.getItemCount());
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());

        // Position 0 holds the latest draw, 2704.
        DrawResultAdapter.DrawResultViewHolder last = row(fragment.drawRecyclerView, 0);
        assertEquals("2704", text(last.numberView));
        assertEquals("13/03/2024", text(last.dateView));
        assertEquals(Arrays.asList(5, 6, 16, 27, 28, 36), last.ballsAdapter.balls);
        // The latest draw shows the nobodyWon string in place of a prize, and its month field
        // stays hidden for Mega-Sena.
        assertEquals(fragment.getString(R.string.nobodyWon), text(last.jackpotView));
        assertEquals(View.GONE, last.monthView.getVisibility());
        DrawResultAdapter.DrawResultViewHolder won = row(fragment.drawRecyclerView, 1);
        // Row 1 shows a formatted prize and the singular winner text.
        assertEquals("R$ 20.500.000,00", text(won.jackpotView));
        assertEquals("(1 Ganhador)", text(won.winnersView));
        // a row reused for another draw shows that draw's balls and drops the old winners text
        fragment.drawsAdapter.bindViewHolder(won, 0);
        assertEquals("", text(won.winnersView));
        // The balls sit in a nested RecyclerView, and position 5 is the sixth ball of draw 2704,
        // which is 36.
        RecyclerView balls = won.itemView.findViewById(R.id.drawBallsResult);
        TestEnv.waitFor(() -> balls.findViewHolderForAdapterPosition(5) != null);
        assertEquals("36", text(((BallAdapter.BallViewHolder) balls.findViewHolderForAdapterPosition(5)).numberView));

        NextDraw next = TestEnv.offMain(() -> LotteryGames.database.getGameDao().getNextDraw("Mega-Sena"));
        // The next-draw header fills in after the list, so the test waits for its number before
        // reading the date and prize.
        TestEnv.waitFor(() -> text(fragment.nextDrawNumberText).equals("2705"));
        assertEquals(next.drawDate, text(fragment.nextDrawDateText));
        assertEquals("R$ 12 milhões", text(fragment.nextJackpotText));
    }

    @Test
    public void failedFetchShowsEmptyViewAndRetryAndSwipeFetchAgain() throws Exception {
        // With every request failing, the page must end on the no-internet layout with an empty
        // list.
        TestEnv.server().failAll = true;
        DrawsFragment fragment = (DrawsFragment) GameActivityTest.page(GameActivityTest.open("Lotofácil"), 0);
        TestEnv.waitFor(() -> fragment.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, fragment.drawsAdapter.getItemCount());

        // Turning failures off and clicking the retry button fetches again, giving four draws and
        // hiding the empty view.
        TestEnv.server().failAll = false;
        fragment.fetchDrawsButton.performClick();
        TestEnv.waitFor(() -> fragment.drawsAdapter.getItemCount() == 4);
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());
        TestEnv.waitFor(() -> text(fragment.nextDrawNumberText).equals("3054"));

        // Stored draws are cleared and the expiry is set to 1e9, which is below the 2001010000
        // that expiryComparison already treats as due, so the next refresh goes back to the
        // server.
        TestEnv.offMain(() -> {
            LotteryGames.database.getGameDao().deleteDrawResults("Lotofácil");
            LotteryGames.database.getGameDao().updateExpiration("draw_result", "Lotofácil", 1e9);
            return null;
        });
        List<Draw> before = fragment.drawsAdapter.draws;
        // The swipe listener is read from the layout's private field and called directly, standing
        // in for a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(fragment.swipeRefresh, "mListener");
        swipe.onRefresh();
        // The identity check proves a new list was assigned rather than the old one still holding
        // four items, and the spinner must be stopped afterwards.
        TestEnv.waitFor(() -> fragment.drawsAdapter.draws != before && fragment.drawsAdapter.getItemCount() == 4);
        assertFalse(fragment.swipeRefresh.isRefreshing());
    }

    @Test
    public void duplaSenaRowsShowTheLetterAndDiaDeSorteTheMonth() throws Exception {
        DrawResultAdapter.DrawResultViewHolder dupla = row(results("Dupla Sena").drawRecyclerView, 0);
        // Dupla Sena numbers carry the draw letter, A or B, after a dash; the row text is the
        // failure message.
        assertTrue(text(dupla.numberView), text(dupla.numberView).matches("2633-[AB]"));

        DrawResultAdapter.DrawResultViewHolder dia = row(results("Dia de Sorte").drawRecyclerView, 0);
        // Dia de Sorte shows the month, and two winners switch the winner text to its plural form.
        assertEquals(View.VISIBLE, dia.monthView.getVisibility());
        assertEquals("Fevereiro", text(dia.monthView));
        assertEquals("883", text(dia.numberView));
        assertEquals("(2 Ganhadores)", text(dia.winnersView));
    }

    @Test
    public void statisticsTabListsBallFrequencyAndOverdueWithBars() throws Exception {
        TestEnv.server();
        GameActivity activity = GameActivityTest.open("Mega-Sena");
        // Selecting tab 1 moves to the statistics page, whose adapter is set only once frequencies
        // are loaded.
        activity.tabLayout.getTabAt(1).select();
        StatisticsFragment fragment = (StatisticsFragment) GameActivityTest.page(activity, 1);
        TestEnv.waitFor(() -> fragment.statisticsRecycler.getAdapter() != null);
        StatisticsAdapter2 adapter = (StatisticsAdapter2) fragment.statisticsRecycler.getAdapter();
        assertEquals(60, adapter.getItemCount());
        // All 60 Mega-Sena balls get a frequency row, both stored and shown.
        assertEquals(60, (int) TestEnv.offMain(() -> LotteryGames.database.getGameDao().getBallFrequencies("Mega-Sena").size()));
        // From the server data, ball 4 is expected to have frequency 2 and overdue 2, and ball 1
        // frequency 0 and overdue 4.
        for (BallFrequency ball : adapter.statistics) {
            if (ball.ball == 4) assertEquals("2/2", ball.frequency + "/" + ball.overdue);
            if (ball.ball == 1) assertEquals("0/4", ball.frequency + "/" + ball.overdue);
        }
        TestEnv.waitFor(() -> fragment.statisticsRecycler.findViewHolderForAdapterPosition(0) != null);
        StatisticsAdapter2.StatisticsViewHolder top =
                (StatisticsAdapter2.StatisticsViewHolder) fragment.statisticsRecycler.findViewHolderForAdapterPosition(0);
        // The first row shows frequency 2 with a full bar of 100.
        assertEquals("2", text(top.frequencyText));
        assertEquals(100, top.frequencyBar.getProgress());
        // Scrolling lays out the last of the 60 rows so its holder can be read; it shows 0 with an
        // empty bar.
        fragment.statisticsRecycler.scrollToPosition(59);
        TestEnv.waitFor(() -> fragment.statisticsRecycler.findViewHolderForAdapterPosition(59) != null);
        StatisticsAdapter2.StatisticsViewHolder bottom =
                (StatisticsAdapter2.StatisticsViewHolder) fragment.statisticsRecycler.findViewHolderForAdapterPosition(59);
        assertEquals("0", text(bottom.frequencyText));
        assertEquals(0, bottom.frequencyBar.getProgress());
    }

    @Test
    public void updatesReportOnTheMainThreadWhenNotDueAndPastABadPrize() throws Exception {
        // The listener records the reported group and whether it ran on the main looper, so an
        // entry reads like draw_result@main.
        AppDatabase db = LotteryGames.initDatabase(RuntimeEnvironment.getApplication());
        // A copy-on-write list lets reports be added from any thread while the test polls its
        // size.
        List<String> done = new CopyOnWriteArrayList<>();
        DrawUpdater updater = new DrawUpdater(db, RuntimeEnvironment.getApplication(),
                group -> done.add(group + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker")));
        TestEnv.offMain(() -> {
            // Expiry values of 9912312359 lie ahead of the current minute, so no data type is due
            // when the three fetches below run.
            new ExpirationSaveTask(updater, "next_draws", "allGames", 9912312359.0).run();
            new ExpirationSaveTask(updater, "draw_result", "Quina", 9912312359.0).run();
            new ExpirationSaveTask(updater, "balls_frequency", "Quina", 9912312359.0).run();
            return null;
        });
        updater.fetchNextDraws();
        updater.fetchDrawResult("Quina");
        // The frequency task runs on a fresh thread, yet its report is still expected on the main
        // looper.
        new Thread(new BallsFrequencyTask(updater, "Quina")).start();
        TestEnv.waitFor(() -> done.size() == 3);
        // Sorting makes the check independent of the order in which the three reports arrive.
        assertEquals(Arrays.asList("@main", "draw_result@main", "next_draws@main"), done.stream().sorted().collect(Collectors.toList()));

        // the save tasks report there too; a next draw whose prize is not a number is skipped, the others stored
        TestEnv.offMain(() -> {
            // Even an empty frequency array produces a report.
            new BallsFrequencySaveTask(updater, "Quina", new JSONArray()).run();
            // The Mega-Sena entry has a plain digit jackpot, the form that is kept.
            new NextDrawsSaveTask(updater, new JSONArray("[{\"gameName\":\"Quina\",\"drawNumber\":6400,\"drawDate\":\"11/03/2024\",\"drawJackpot\":\"\"},"
                    + "{\"gameName\":\"Mega-Sena\",\"drawNumber\":2705,\"drawDate\":\"11/03/2024\",\"drawJackpot\":\"3000000\"}]")).run();
            return null;
        });
        // Both save tasks ran one after the other on the same worker, so their two reports are
        // checked in arrival order.
        TestEnv.waitFor(() -> done.size() == 5);
        assertEquals(Arrays.asList("@main", "next_draws@main"), done.subList(3, 5));
        assertEquals(Arrays.asList("Mega-Sena"), TestEnv.offMain(() -> db.getGameDao().getAllNextDraws()).stream().map(d -> d.gameName).collect(Collectors.toList()));
    }

    @Test
    public void expiryComparison() throws Exception {
        // isNotExpired is true for a null value or one at or before the current minute, and false
        // for a value ahead of it; 9912312359 is the largest value the yyMMddHHmm format can
        // produce.
        assertTrue(DrawUpdater.isNotExpired(null, null));
        assertTrue(DrawUpdater.isNotExpired(null, 2001010000d));
        assertFalse(DrawUpdater.isNotExpired(null, 9912312359d));
        // The minute is formatted and checked, then formatted again. If the minute rolled over in
        // between, the loop repeats so that the value passed matches the clock's minute.
        SimpleDateFormat minute = new SimpleDateFormat("yyMMddHHmm");
        String now;
        boolean due;
        do {
            now = minute.format(new Date());
            due = DrawUpdater.isNotExpired(null, Double.parseDouble(now));
        } while (!now.equals(minute.format(new Date())));
        // A value equal to the current minute counts as true, so the comparison is inclusive.
        assertTrue(due);
    }
}
