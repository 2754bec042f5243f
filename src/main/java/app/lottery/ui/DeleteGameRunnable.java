/*
 * Deletes one saved game of a MyGamesFragment and reloads that lottery's games into the fragment,
 * doing this database work on the calling thread. It then posts the view work to the fragment's
 * handler: the adapter is told of the removal and given the new list, the counts are redrawn, a
 * toast is shown and the empty message is toggled.
 */
package app.lottery.ui;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;

import java.util.List;

public class DeleteGameRunnable implements Runnable {

    public final MyGamesFragment fragment;
    public final int position;

    public DeleteGameRunnable(MyGamesFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {

        // delete the game and reload the game list
        fragment.database.getGameDao().deleteMyGame(fragment.games.get(position));
        // The reload comes after the delete, so games.get(position) above still reads the list the
        // user saw, and position must be a valid index in it.
        fragment.games = fragment.database.getGameDao().getMyGames(fragment.lotteryName);

        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // Exactly one row, at position, is reported removed, before the adapter receives
                // the reloaded list.
                fragment.gamesAdapter.notifyItemRangeRemoved(position, 1);
                fragment.gamesAdapter.games = fragment.games;

                // item animator for the removed game
                fragment.gamesRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator() {
                    @Override
                    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder changeHolder, List<Object> payloads) {
                        return false;
                    }

                    @Override
                    public void onChangeStarting(RecyclerView.ViewHolder changeHolder, boolean oldItem) {
                    }

                    @Override
                    public void onChangeFinished(RecyclerView.ViewHolder changeHolder, boolean oldItem) {
                    }
                });
                MyGamesFragment.updateCounts(fragment);

                // alert delete and empty list message
                Toast.makeText(fragment.getContext(), R.string.game_deleted, Toast.LENGTH_SHORT).show();
                // Checks the reloaded list, so deleting the only game (size 0) shows the no-games
                // text.
                if (fragment.games.size() == 0)
                    fragment.noGamesText.setVisibility(View.VISIBLE);
                else fragment.noGamesText.setVisibility(View.GONE);
            }
        });
    }
}
