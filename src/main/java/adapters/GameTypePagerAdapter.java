/*
 * Builds the tab pages for one game type. The constructor fixes the page count from the game name,
 * and createFragment maps each position to a new page fragment.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obtemex.lotto.database.AppDatabase;

import app.lottery.ui.DrawsFragment;
import app.lottery.ui.GameGeneratorFragment;
import app.lottery.ui.MyGamesFragment;
import app.lottery.ui.StatisticsFragment;

public class GameTypePagerAdapter extends FragmentStateAdapter {

    public int pageCount;
    public String gameType;

    public GameTypePagerAdapter(String gameType, AppDatabase db, FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.gameType = gameType;

        // One game type gets a single page and another gets two; every other game gets all four.
        // With fewer than four pages, positions shift up by two. One page therefore gives only the
        // generator, and two pages give the generator and My games.
        switch(gameType) {
            case "Super Sete":
                pageCount = 1;
                break;
            case "Timemania":
                pageCount = 2;
                break;
            default:
                pageCount = 4;
                break;
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Pages: Results, Statistics, Generator, My games; Timemania and Super Sete start at Generator.
        switch (pageCount < 4 ? position + 2 : position) {
            case 0: return new DrawsFragment();
            case 1: return new StatisticsFragment();
            case 2: return new GameGeneratorFragment();
            default: return new MyGamesFragment();
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
