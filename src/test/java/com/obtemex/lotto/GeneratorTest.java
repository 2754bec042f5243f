/*
 * Exercises GameGeneratorFragment through its buttons and ball grid: picking and avoiding balls,
 * random fill, quantity and price, statistics-based tickets, and the save paths with their
 * dialogs. open starts GameActivity with every server request failing, jumps to the generator page
 * and keeps the fragment in gen. ball, click and text then act on that fragment's views, and games
 * reads saved tickets back through the DAO. Dialog helpers wait for a newly shown dialog that
 * holds an expected view. stats and choose rebuild the statistics line and the binomial counts the
 * screen is expected to show.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.activities.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.lottery.LotteryGames;
import app.lottery.data.BallFrequency;
import app.lottery.data.Game;
import app.lottery.data.NextDraw;
import app.lottery.ui.GameGeneratorFragment;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {
    /**
     * Set by open; every helper below works on this activity and fragment.
     */
    private GameActivity act;
    private GameGeneratorFragment gen;

    /**
     * The generated and saved counters are static, so without this reset counts would carry over
     * between tests.
     */
    @Before
    public void resetCounters() {
        AppUtils.gamesGeneratedCount = 0;
        AppUtils.gamesSavedCount = 0;
    }

    @Test
    public void picksAvoidsAndRandomFillAroundThem() throws Exception {
        open("Mega-Sena");
        // The month spinner stays hidden for Mega-Sena.
        assertEquals(View.GONE, gen.monthSpinner.getVisibility());
        // A second click on 11 removes it again, leaving 2, 3 and 10 in click order.
        for (int b : new int[]{2, 3, 10, 11, 11}) ball(b).performClick();
        assertEquals(Arrays.asList(2, 3, 10), gen.chosenBalls);
        assertEquals("(3/6)", text(R.id.quantityChosenPerTotalTextView));
        // For 2, 3 and 10: primes 2 and 3 give 2, the only odd number 3 gives 1, the rest give 2
        // even, and the sum is 15.
        assertEquals("( Primo: 2 | Impar: 1 | Par: 2 | Soma: 15 )", text(R.id.chosenStatisticsTextView));
        // Long click avoids a ball, and avoiding 10 also takes it out of the chosen list.
        ball(5).performLongClick();
        ball(10).performLongClick();
        assertEquals(Arrays.asList(2, 3), gen.chosenBalls);
        assertEquals(Arrays.asList(5, 10), gen.avoidedBalls);
        // Each generation keeps the picks 2 and 3, never uses 5 or 10, returns six balls in
        // ascending order, and refreshes the statistics line to match.
        for (int i = 0; i < 4; i++) {
            click(R.id.generateGameBtn);
            List<Integer> t = gen.chosenBalls;
            assertEquals(6, t.size());
            assertEquals(new ArrayList<>(new TreeSet<>(t)), t);
            assertTrue(t.containsAll(Arrays.asList(2, 3)));
            assertFalse(t.contains(5) || t.contains(10));
            assertEquals(stats(t), text(R.id.chosenStatisticsTextView));
        }
        assertEquals("(6/6)", text(R.id.quantityChosenPerTotalTextView));
        List<Integer> before = new ArrayList<>(gen.chosenBalls);
        // The lowest number not on the ticket and not avoided, so the click can fail only on the
        // six-ball limit.
        int spare = IntStream.rangeClosed(1, 60).filter(n -> !before.contains(n) && n != 5 && n != 10).findFirst().getAsInt();
        ball(spare).performClick();
        // At the limit the click shows a toast and leaves the ticket unchanged.
        assertEquals(act.getString(R.string.quantity_limit_reached), ShadowToast.getTextOfLatestToast());
        assertEquals(before, gen.chosenBalls);
        // Erase clears both the chosen and the avoided balls.
        click(R.id.eraseGameBtn);
        assertTrue(gen.chosenBalls.isEmpty() && gen.avoidedBalls.isEmpty());
        assertEquals("(0/6)", text(R.id.quantityChosenPerTotalTextView));
        click(R.id.generateGameBtn);
        assertEquals(6, gen.chosenBalls.size());
        // Four generations plus this one make 5, stored in preferences; ball clicks do not count.
        assertEquals(5, pref("QTN_GAMES_GENERATED"));
    }

    @Test
    public void quantityButtonsKeepRangeDropLastBallAndPriceFollows() throws Exception {
        open("Mega-Sena");
        // Prices are formatted as BRL in the default locale, the same way the screen formats them.
        NumberFormat money = NumberFormat.getCurrencyInstance(Locale.getDefault());
        money.setCurrency(Currency.getInstance("BRL"));
        // Adding past 15 keeps the quantity at 15. The price is C(n, 6) × 4.5; for example, 7
        // balls give 7 × 4.5 = 31.5.
        for (int n = 6; n <= 16; n++) {
            assertEquals(String.valueOf(Math.min(n, 15)), text(R.id.ballsQtnTextView));
            assertEquals(money.format(choose(Math.min(n, 15), 6) * 4.5), text(R.id.ticketPriceTextView));
            click(R.id.addBallQtnBtn);
        }
        // Each weights table must hold one entry per quantity from minQtn to maxQtn, and each
        // price must equal C(n, min) times the price at min; for Mega-Sena, 8 balls give 28 times
        // the 6-ball price.
        Map<String, Map<Integer, Float>> tables = new HashMap<>();
        tables.put("Mega-Sena", LotteryGames.megaSenaWeights);
        tables.put("Lotofácil", LotteryGames.lotofacilWeights);
        tables.put("Quina", LotteryGames.quinaWeights);
        tables.put("Lotomania", LotteryGames.lotomaniaWeights);
        tables.put("Timemania", LotteryGames.timemaniaWeights);
        tables.put("Dupla Sena", LotteryGames.duplasenaWeights);
        tables.put("Dia de Sorte", LotteryGames.diaDeSorteWeights);
        tables.forEach((game, prices) -> {
            int min = (int) LotteryGames.getConfigValue(game, "minQtn"), max = (int) LotteryGames.getConfigValue(game, "maxQtn");
            assertEquals(game, max - min + 1, prices.size());
            for (int n = min; n <= max; n++)
                assertEquals(game + " " + n, choose(n, min) * prices.get(min), prices.get(n), 0.001);
        });
        // Seven removals take the quantity from 15 to 8.
        for (int i = 0; i < 7; i++) click(R.id.removeBallQtnBtn);
        for (int b = 2; b <= 6; b++) ball(b).performClick();
        click(R.id.generateGameBtn);
        assertEquals(8, gen.chosenBalls.size());
        // The ticket is sorted, so index 7 is its highest ball.
        int last = gen.chosenBalls.get(7);
        // Lowering the quantity drops that last ball from the ticket.
        click(R.id.removeBallQtnBtn);
        assertEquals("7", text(R.id.ballsQtnTextView));
        assertEquals(7, gen.chosenBalls.size());
        assertFalse(gen.chosenBalls.contains(last));
        // After regenerating at 7, the dropped ball is still absent and the five picks remain.
        click(R.id.generateGameBtn);
        assertEquals(7, gen.chosenBalls.size());
        assertFalse(gen.chosenBalls.contains(last));
        assertTrue(gen.chosenBalls.containsAll(Arrays.asList(2, 3, 4, 5, 6)));
        // From 7, the first removal reaches 6 and the second is refused, since 6 is the minimum.
        click(R.id.removeBallQtnBtn);
        click(R.id.removeBallQtnBtn);
        assertEquals("6", text(R.id.ballsQtnTextView));
        assertEquals(6, gen.chosenBalls.size());
    }

    @Test
    public void tooManyAvoidedIsImpossibleAndDiaDeSorteSavesMonth() throws Exception {
        open("Dia de Sorte");
        // Dia de Sorte shows the month spinner with twelve entries.
        assertEquals(View.VISIBLE, gen.monthSpinner.getVisibility());
        assertEquals(12, gen.monthSpinner.getAdapter().getCount());
        // Avoiding stops at 24 of the 25 tried balls with a toast, so 25 stays playable.
        for (int b = 1; b <= 25; b++) ball(b).performLongClick();
        assertEquals(act.getString(R.string.min_excluded_reached), ShadowToast.getTextOfLatestToast());
        assertEquals(24, gen.avoidedBalls.size());
        assertFalse(gen.avoidedBalls.contains(25));
        // With 24 avoided, only 25 to 31 are left, seven balls, so an 8-ball ticket is refused as
        // impossible and the ticket stays empty.
        click(R.id.addBallQtnBtn);
        click(R.id.generateGameBtn);
        assertEquals(act.getString(R.string.impossible_game), ShadowToast.getTextOfLatestToast());
        assertTrue(gen.chosenBalls.isEmpty());
        click(R.id.removeBallQtnBtn);
        // Back at 7 balls, the only possible ticket is 25 through 31.
        click(R.id.generateGameBtn);
        assertEquals(Arrays.asList(25, 26, 27, 28, 29, 30, 31), gen.chosenBalls);
        click(R.id.saveGameBtn);
        TestEnv.waitFor(() -> games().size() == 1);
        // The saved ticket records the month selected in the spinner.
        assertEquals(gen.monthSpinner.getSelectedItem(), games().get(0).monthDiadesorte);
    }

    @Test
    public void instructionsAndMilestoneDialogs() throws Exception {
        open("Mega-Sena");
        click(R.id.instructionsBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The instructions dialog lists nine entries and closes from its own button.
        assertEquals(9, ((RecyclerView) d.findViewById(R.id.instructionRecyclerView)).getAdapter().getItemCount());
        d.findViewById(R.id.closeInstructionsBtn).performClick();
        assertFalse(d.isShowing());
        // The counters are preset one below the thresholds, so the next generation reaches 10 and
        // the next save reaches 5.
        act.getSharedPreferences("QTN_GAMES_GENERATED", 0).edit().putInt("QTN_GAMES_GENERATED", 9).commit();
        act.getSharedPreferences("QTN_GAMES_SAVED", 0).edit().putInt("QTN_GAMES_SAVED", 4).commit();
        click(R.id.generateGameBtn);
        assertEquals(10, pref("QTN_GAMES_GENERATED"));
        Dialog milestone = ShadowDialog.getLatestDialog();
        // Reaching 10 generations shows the rating dialog.
        assertMilestone(milestone);
        milestone.dismiss();
        // The eleventh generation opens no new dialog, so the latest dialog is still the dismissed
        // one.
        click(R.id.generateGameBtn);
        assertSame(milestone, ShadowDialog.getLatestDialog());
        // The fifth save shows a new rating dialog.
        click(R.id.saveGameBtn);
        assertEquals(5, pref("QTN_GAMES_SAVED"));
        assertNotSame(milestone, ShadowDialog.getLatestDialog());
        assertMilestone(ShadowDialog.getLatestDialog());
        TestEnv.waitFor(() -> games().size() == 1);
        // With no next draw stored, the ticket is saved for draw 0 with date ?.
        assertEquals(0, (int) games().get(0).drawNumber);
        assertEquals("?", games().get(0).drawDate);
    }

    @Test
    public void fromStatisticsCardsFillTicketFromStoredFrequencies() throws Exception {
        open("Mega-Sena");
        // Ball b gets frequency b and overdue b × 3 % 11, so balls 1 to 10 have overdue 3, 6, 9,
        // 1, 4, 7, 10, 2, 5, 8.
        BallFrequency[] rows = new BallFrequency[10];
        for (int b = 1; b <= 10; b++) {
            rows[b - 1] = new BallFrequency();
            rows[b - 1].gameName = "Mega-Sena";
            rows[b - 1].ball = b;
            rows[b - 1].frequency = b;
            rows[b - 1].overdue = b * 3 % 11;
        }
        TestEnv.offMain(() -> { gen.database.getGameDao().insertBallFrequencies(rows); return null; });
        // Card 0 takes the six highest frequencies (5 to 10), card 1 the six lowest (1 to 6), card
        // 2 the six highest overdue values (10, 9, 8, 7, 6, 5, giving balls 7, 3, 10, 6, 2, 9),
        // and card 3 the six lowest, each list sorted.
        List<List<Integer>> expected = Arrays.asList(Arrays.asList(5, 6, 7, 8, 9, 10), Arrays.asList(1, 2, 3, 4, 5, 6),
                Arrays.asList(2, 3, 6, 7, 9, 10), Arrays.asList(1, 2, 4, 5, 8, 9));
        // Each card fills the ticket, shows a toast and closes its dialog.
        for (int card = 0; card < 4; card++) {
            Dialog d = tapStatisticsCard(card);
            assertEquals("card " + card, expected.get(card), gen.chosenBalls);
            assertEquals(act.getString(R.string.game_from_statistics_created), ShadowToast.getTextOfLatestToast());
            assertFalse(d.isShowing());
        }
        // At 10 balls the card is refused with an error toast, and the ticket keeps the last
        // card's balls.
        for (int i = 0; i < 4; i++) click(R.id.addBallQtnBtn);
        tapStatisticsCard(0);
        assertEquals(act.getString(R.string.game_from_statistics_error), ShadowToast.getTextOfLatestToast());
        assertEquals(expected.get(3), gen.chosenBalls);
    }

    @Test
    public void saveTicketForNextDrawOnceAndIncompleteNotice() throws Exception {
        open("Mega-Sena");
        // The next draw is stored directly, so saving has a draw number and date to use.
        storeNextDraw(2705, "01/01/2099");
        // Saving a one-ball ticket shows the incomplete notice and stores nothing.
        ball(4).performClick();
        click(R.id.saveGameBtn);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(act.getString(R.string.game_is_not_complete), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(games().isEmpty());
        click(R.id.generateGameBtn);
        click(R.id.saveGameBtn);
        TestEnv.waitFor(() -> act.getString(R.string.game_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The full ticket is saved for the stored next draw, with its balls written in list
        // toString form.
        Game g = games().get(0);
        assertEquals(2705, (int) g.drawNumber);
        assertEquals("01/01/2099", g.drawDate);
        assertEquals(gen.chosenBalls.toString(), g.ballsChosenList);
        assertTrue(g.ballsChosenList.matches("\\[\\d+(, \\d+){5}]") && gen.chosenBalls.contains(4));
        assertEquals(1, pref("QTN_GAMES_SAVED"));
        // Saving the same ticket again is refused with a toast, and the row count stays at 1.
        click(R.id.saveGameBtn);
        TestEnv.waitFor(() -> act.getString(R.string.game_already_in_my_games).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, games().size());
    }

    @Test
    public void duplaSenaSavesBothPartsForTheDrawAfterAPastOne() throws Exception {
        open("Dupla Sena");
        // The stored next draw has a past date, so the ticket is saved for the draw after it,
        // 2632, with date ?, as two rows lettered a and b that carry the same balls.
        storeNextDraw(2631, "01/01/2020");
        click(R.id.generateGameBtn);
        click(R.id.saveGameBtn);
        TestEnv.waitFor(() -> games().size() == 2);
        List<Game> rows = games();
        assertEquals(Arrays.asList("a", "b"), rows.stream().map(r -> r.drawLetterDuplasena).sorted().collect(Collectors.toList()));
        for (Game r : rows) {
            assertEquals(2632, (int) r.drawNumber);
            assertEquals("?", r.drawDate);
            assertEquals(gen.chosenBalls.toString(), r.ballsChosenList);
        }
    }

    @Test
    public void saveWithOptionsNameStubbornAndOtherDraw() throws Exception {
        open("Mega-Sena");
        storeNextDraw(2705, "01/01/2099");
        Dialog d = openSaveOptions();
        // The options dialog shows the stored next draw number.
        assertEquals("2705", ((TextView) d.findViewById(R.id.nextDrawTextView)).getText().toString());
        ((EditText) d.findViewById(R.id.gameNameEditText)).setText("Bolão");
        d.findViewById(R.id.optSaveGameBtn).performClick();
        TestEnv.waitFor(() -> games().size() == 1 && !d.isShowing());
        Game named = games().get(0);
        assertEquals("Bolão", named.ticketName);
        assertEquals(2705, (int) named.drawNumber);
        assertEquals("01/01/2099", named.drawDate);

        Dialog s = openSaveOptions();
        ((RadioButton) s.findViewById(R.id.stubbornRadioButton)).performClick();
        for (int i = 0; i < 9; i++) s.findViewById(R.id.incrementStubbornBtn).performClick();
        assertEquals("10X", ((TextView) s.findViewById(R.id.stubbornTimesTextView)).getText().toString());
        for (int i = 0; i < 9; i++) s.findViewById(R.id.decrementStubbornBtn).performClick();
        s.findViewById(R.id.incrementStubbornBtn).performClick();
        assertEquals("3X", ((TextView) s.findViewById(R.id.stubbornTimesTextView)).getText().toString());
        // At 3X the range covers 2705 through 2708, and four rows are saved, listed newest first.
        assertEquals("Concurso 2705 ao 2708", ((TextView) s.findViewById(R.id.stubbornDrawsRangeTextView)).getText().toString());
        String stubborn = gen.chosenBalls.toString();
        s.findViewById(R.id.optSaveGameBtn).performClick();
        TestEnv.waitFor(() -> games().size() == 5);
        assertEquals(Arrays.asList(2708, 2707, 2706, 2705), games().stream()
                .filter(g -> g.ballsChosenList.equals(stubborn)).map(g -> g.drawNumber).collect(Collectors.toList()));

        Dialog o = openSaveOptions();
        ((RadioButton) o.findViewById(R.id.otherDrawRadioButton)).performClick();
        o.findViewById(R.id.optSaveGameBtn).performClick();
        assertEquals("Informe o número do concurso", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(o.isShowing());
        assertEquals(5, games().size());
        ((EditText) o.findViewById(R.id.otherDrawEditText)).setText("2800");
        o.findViewById(R.id.optSaveGameBtn).performClick();
        TestEnv.waitFor(() -> games().size() == 6);
        Game other = games().get(0);
        assertEquals(2800, (int) other.drawNumber);
        assertEquals("?", other.drawDate);
        assertNull(other.ticketName);
    }

    /**
     * Failing every request keeps background fetches from adding data. The pager jumps to page 2
     * without animation, and the fragment is taken once its view exists.
     */
    private void open(String game) throws Exception {
        TestEnv.server().failAll = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("gameName", game);
        act = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        act.viewPager.setCurrentItem(2, false);
        TestEnv.waitFor(() -> {
            for (Fragment f : act.getSupportFragmentManager().getFragments())
                if (f instanceof GameGeneratorFragment && f.getView() != null) gen = (GameGeneratorFragment) f;
            return gen != null;
        });
    }

    private void click(int id) {
        gen.requireView().findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) gen.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Each counter is kept in a preferences file and key of the same name, defaulting to 0.
     */
    private int pref(String name) {
        return act.getSharedPreferences(name, 0).getInt(name, 0);
    }

    /**
     * Measuring and laying out at a large exact size binds enough rows that the position has a
     * holder without scrolling.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 30000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private View ball(int number) {
        // Maps a ball number to its adapter position through the game's number range, which works
        // only if the number is in that range.
        return item(gen.allBallsRecycler, LotteryGames.buildNumberRange(gen.gameName).indexOf(number));
    }

    private Dialog tapStatisticsCard(int card) throws Exception {
        // both the options button and the "Estatísticas" button open the statistics dialog
        Dialog d = clickForDialog(card % 2 == 0 ? R.id.generateOptionsBtn : R.id.gameGeneratorFromStatisticsBtn, R.id.gameGeneratorFromStatRecyclerView);
        item(d.findViewById(R.id.gameGeneratorFromStatRecyclerView), card).findViewById(R.id.statCardConstrain).performClick();
        return d;
    }

    /**
     * A ticket is generated first so the save options have balls to save.
     */
    private Dialog openSaveOptions() throws Exception {
        click(R.id.generateGameBtn);
        return clickForDialog(R.id.saveGameOptionsBtn, R.id.optSaveGameBtn);
    }

    /**
     * Remembers the latest dialog, clicks, then waits for a different dialog that is showing and
     * contains viewId.
     */
    private Dialog clickForDialog(int buttonId, int viewId) throws Exception {
        Dialog[] d = {ShadowDialog.getLatestDialog()};
        Dialog before = d[0];
        click(buttonId);
        TestEnv.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != before && d[0].isShowing() && d[0].findViewById(viewId) != null);
        return d[0];
    }

    private void storeNextDraw(int number, String date) throws Exception {
        NextDraw next = new NextDraw();
        next.gameName = gen.gameName;
        next.drawNumber = number;
        next.drawDate = date;
        // The jackpot is plain digits.
        next.drawJackpot = "1000000";
        TestEnv.offMain(() -> { gen.database.getGameDao().insertNextDraws(next); return null; });
    }

    /**
     * Wraps the checked exception so this can be called inside waitFor lambdas and streams.
     */
    private List<Game> games() {
        try {
            return TestEnv.offMain(() -> gen.database.getGameDao().getMyGames(gen.gameName));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void assertMilestone(Dialog d) {
        assertTrue(d.isShowing());
        // Both milestones show the same rating message.
        assertEquals("Avalie-nos na loja, isso nos ajuda muito!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Primes are found by trial division and even counts as size minus odd; for 2, 3 and 10 this
     * gives the line checked in the first test.
     */
    private static String stats(List<Integer> t) {
        long primes = t.stream().filter(n -> n > 1 && IntStream.range(2, n).noneMatch(k -> n % k == 0)).count();
        long odd = t.stream().filter(n -> n % 2 != 0).count();
        return "( Primo: " + primes + " | Impar: " + odd + " | Par: " + (t.size() - odd) + " | Soma: "
                + t.stream().mapToInt(Integer::intValue).sum() + " )";
    }

    /**
     * Builds C(n, k) step by step as c × (n − i) / (i + 1); choose(8, 6) runs 8, 28, 56, 70, 56,
     * 28.
     */
    private static double choose(int n, int k) {
        double c = 1;
        for (int i = 0; i < k; i++) c = c * (n - i) / (i + 1);
        return c;
    }
}
