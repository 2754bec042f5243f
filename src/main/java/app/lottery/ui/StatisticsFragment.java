/*
 * Takes the selected game and shared database at construction, fills any still missing once the
 * view exists, and starts a BallsFrequencyTask whose DrawUpdater reports back to onUpdateDone.
 * Each report makes a new thread read the game's frequency rows and post a fresh adapter to the
 * list through the Handler.
 */
package app.lottery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import adapters.StatisticsAdapter2;
import app.lottery.LotteryGames;
import app.lottery.data.BallFrequency;
import sync.BallsFrequencyTask;
import sync.DrawUpdater;
import util.AppUtils;

import java.util.List;

/**
 * Statistics page: fetches the selected lottery's ball frequency and overdue counts, then lists
 * them with bars. Must be constructed on the main thread (its Handler binds there).
 */
public class StatisticsFragment extends Fragment implements DrawUpdater.UpdateListener {

	public String gameName;
	public AppDatabase database;
	public RecyclerView statisticsRecycler;
	public Handler handler;

	public StatisticsFragment() {
		super(R.layout.statistics_fragment);
		// Copied from static state now; onViewCreated fills in either one that is still null.
		gameName = LotteryGames.selectedGame;
		database = LotteryGames.database;
		handler = new Handler();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (database == null) database = LotteryGames.initDatabase(getContext());
		// The default lottery is also written back to LotteryGames.selectedGame, so the rest of
		// the app sees the same game.
		if (gameName == null) LotteryGames.selectedGame = gameName = AppUtils.getDefaultLottery(requireContext());
		statisticsRecycler = view.findViewById(R.id.statisticsRecyclerView);
		// The updater is built here on the main thread; the task reads the database on its own.
		new Thread(new BallsFrequencyTask(new DrawUpdater(database, requireContext(), this), gameName)).start();
	}

	@Override
	public void onUpdateDone(String updateFor) {
		// updateFor is not checked; every report re-reads the rows and replaces the adapter.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<BallFrequency> frequencies = database.getGameDao().getBallFrequencies(gameName);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The adapter and layout manager are made on the main thread inside the
						// posted runnable, never on the reader thread.
						StatisticsAdapter2 adapter = new StatisticsAdapter2(statisticsRecycler.getContext(), gameName);
						adapter.setStatistics(frequencies);
						statisticsRecycler.setAdapter(adapter);
						statisticsRecycler.setLayoutManager(new LinearLayoutManager(statisticsRecycler.getContext()));
					}
				});
			}
		}).start();
	}
}
