/*
 * Opens GameActivity through Robolectric with a game-name extra and checks the title, status bar
 * colour, tabs and pager for several games. open builds and resumes the activity and drains the
 * main looper. page then finds the pager's fragment for a position and waits until it has a view.
 * DrawsTest and GeneratorTest reuse both helpers, and the tests require the tab and the page to
 * follow each other in both directions.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obtemex.lotto.activities.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lottery.LotteryGames;
import app.lottery.ui.GameGeneratorFragment;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * setup takes the activity through create, start and resume, and idling the main looper runs
     * the work those steps posted.
     */
    static GameActivity open(String gameName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("gameName", gameName);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The pager adapter tags each fragment as f followed by its item id, so the position's id
     * gives the tag; the one-slot array lets the lambda hand back what it found.
     */
    static Fragment page(GameActivity activity, int position) throws InterruptedException {
        long id = activity.viewPager.getAdapter().getItemId(position);
        Fragment[] found = new Fragment[1];
        TestEnv.waitFor(() -> (found[0] = activity.getSupportFragmentManager().findFragmentByTag("f" + id)) != null
                && found[0].getView() != null);
        return found[0];
    }

    @Test
    public void gameScreenShowsTitleTabsAndKeepsTabAndPageInStep() throws Exception {
        TestEnv.server();
        GameActivity activity = open("Quina");
        // The title text lives in the custom action-bar view, not in the default title.
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
        assertEquals("Q.Na", title.getText().toString());
        // The status bar colour comes from the game's ballColorSelected config entry, used as a
        // colour resource id.
        assertEquals(ContextCompat.getColor(activity, (int) LotteryGames.getConfigValue("Quina", "ballColorSelected")),
                activity.getWindow().getStatusBarColor());
        // Quina gets four tabs and four pages, and opening it makes it the default lottery.
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals(4, activity.viewPager.getAdapter().getItemCount());
        assertEquals("Quina", AppUtils.getDefaultLottery(RuntimeEnvironment.getApplication()));

        // The test waits for the interstitial ad to load, because moving to the generator tab is
        // expected to use it up and leave the field null.
        TestEnv.waitFor(() -> activity.interstitialAd != null);
        activity.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(page(activity, 2) instanceof GameGeneratorFragment);
        assertNull(activity.interstitialAd);

        // Changing the page from code must move the selected tab as well.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void timemaniaAndSuperSeteDropTabsAndPages() throws Exception {
        TestEnv.server();
        // Timemania keeps only the generator and saved-games tabs, with the generator first.
        GameActivity timemania = open("Timemania");
        assertEquals(2, timemania.tabLayout.getTabCount());
        assertEquals(2, timemania.viewPager.getAdapter().getItemCount());
        assertEquals("Gerador", timemania.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Meus jogos", timemania.tabLayout.getTabAt(1).getText().toString());
        assertTrue(page(timemania, 0) instanceof GameGeneratorFragment);

        // Super Sete keeps only the generator.
        GameActivity superSete = open("Super Sete");
        assertEquals(1, superSete.tabLayout.getTabCount());
        assertEquals(1, superSete.viewPager.getAdapter().getItemCount());
        assertEquals("Gerador", superSete.tabLayout.getTabAt(0).getText().toString());
        assertTrue(page(superSete, 0) instanceof GameGeneratorFragment);
    }
}
