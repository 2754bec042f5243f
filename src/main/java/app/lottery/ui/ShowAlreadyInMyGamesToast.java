/*
 * Posted from SaveGameTask to show a short toast saying the ticket is already among the saved
 * games.
 */
package app.lottery.ui;

import android.widget.Toast;

import com.obtemex.lotto.R;

public class ShowAlreadyInMyGamesToast implements Runnable {
    public final SaveGameTask task;

    public ShowAlreadyInMyGamesToast(SaveGameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.fragment.getContext(), R.string.game_already_in_my_games, Toast.LENGTH_SHORT).show();
    }
}
