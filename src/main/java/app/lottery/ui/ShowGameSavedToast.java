/*
 * Posted after a direct save to show a confirmation toast and advance the fragment's saved
 * counter.
 */
package app.lottery.ui;

import android.widget.Toast;

import com.obtemex.lotto.R;

public class ShowGameSavedToast implements Runnable {
    public final SaveGameTask task;
    public ShowGameSavedToast(SaveGameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.fragment.getContext(), R.string.game_saved, Toast.LENGTH_SHORT).show();
        // The counter restarts at zero on reaching saveCounterThreshold.
        task.fragment.savedCounter++;
        if (task.fragment.savedCounter == task.fragment.saveCounterThreshold) {
            task.fragment.savedCounter = 0;
        }
    }
}
