package app.lottery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import adapters.DrawResultAdapter;
import app.lottery.LotteryGames;
import app.lottery.LotteryUtils;
import app.lottery.data.Draw;
import app.lottery.data.Game;
import app.lottery.data.NextDraw;
import sync.DrawUpdater;
import util.AppUtils;

import java.util.List;

/**
 * Shows stored draw results and the next draw for the selected lottery, refreshing through
 * DrawUpdater on view setup, on swipe and on the retry button.
 */
public class DrawsFragment extends Fragment
		implements DrawUpdater.UpdateListener {

	// selected lottery
	public String lotteryName;

	// database handler
	public AppDatabase database;

	// fetch presenter
	public DrawUpdater drawsPresenter;

	// the draw list and adapter
	public List<Draw> draws;
	public DrawResultAdapter drawsAdapter;
	public RecyclerView drawRecyclerView;

	// handler to update ui outside threads
	public Handler handler;

	// next draw info to show on ui
	public TextView nextDrawNumberText;
	public TextView nextDrawDateText;
	public TextView nextJackpotText;
	public NextDraw nextDraw;

	// loading view
	public ConstraintLayout loadingLayout;
	public ImageView skeletonImage;
	public Animation rotationAnimation;

	// this is a warning screen if no records are found, also has a button for retrying to fetch records
	public ConstraintLayout noInternetLayout;
	public Button fetchDrawsButton;

	// draws swipe to refresh
	public SwipeRefreshLayout swipeRefresh;

	// the banner ad view
	public AdView bannerAdView;

	/**
	 * Lottery and database are read from LotteryGames at construction and may still be null; the
	 * view setup falls back for both. The Handler binds to the constructing thread's looper, so
	 * construction must happen on the main thread for posted UI work to run there.
	 */
	public DrawsFragment (){
		super(R.layout.draw_fragment);
		lotteryName = LotteryGames.selectedGame;
		database = LotteryGames.database;
		handler = new Handler();
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState){

		// load the banner ad
		bannerAdView = view.findViewById(R.id.drawsBannerAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);

		// fall back to initializing the database and the default lottery
		if(database == null) database = LotteryGames.initDatabase(getContext());
		// Both the shared selection and the field get the default, so other screens read the same
		// lottery.
		if(lotteryName == null) LotteryGames.selectedGame = lotteryName = AppUtils.getDefaultLottery(requireContext());

		// start the presenter to fetch results
		drawsPresenter = new DrawUpdater(database, getContext(), this);
		drawsPresenter.fetchNextDraws();
		drawsPresenter.fetchDrawResult(lotteryName);

		// load next draw info
		nextDrawNumberText = view.findViewById(R.id.nextDrawNumber);
		nextDrawDateText = view.findViewById(R.id.nextDrawDate);
		nextJackpotText = view.findViewById(R.id.nextJackpot);

		// prepare the adapter and the recycler view
		drawsAdapter = new DrawResultAdapter(getContext(), lotteryName);
		drawRecyclerView = view.findViewById(R.id.drawRecyclerView);
		drawRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		// the loading layout
		loadingLayout = view.findViewById(R.id.loadingConstraint);
		skeletonImage = view.findViewById(R.id.skeletonImageView);
		// The logo config value must be a drawable resource id; the cast throws if the entry is
		// absent or not an Integer.
		skeletonImage.setImageResource((int)LotteryGames.getConfigValue(lotteryName, "logo"));
		rotationAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotation);
		// Keeps the final rotation when the animation ends instead of snapping back.
		rotationAnimation.setFillAfter(true);
		skeletonImage.setAnimation(rotationAnimation);

		// the warning constraint
		noInternetLayout = view.findViewById(R.id.noInternetConstraint);
		fetchDrawsButton = view.findViewById(R.id.fetchDrawsBtn);
		// Stays hidden until a draw load finds no stored rows.
		noInternetLayout.setVisibility(View.GONE);

		// the swipe refresh view
		swipeRefresh = view.findViewById(R.id.swipeRefreshDraw);
		swipeRefresh.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						// refresh the draws
						drawsPresenter.fetchDrawResult(lotteryName);
						// The spinner stops right after the requests start, not when they finish.
						drawsPresenter.fetchNextDraws();

						// tell the refresher to stop
						swipeRefresh.setRefreshing(false);
					}
				}
		);

		// the fetch draws button
		fetchDrawsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// retry fetching the draws
				drawsPresenter.fetchDrawResult(lotteryName);
				drawsPresenter.fetchNextDraws();

			}
		});

	}

	@Override
	public void onUpdateDone (String updateFor) {

		// updateFor must be non-null; values other than the two handled here do nothing.
		if (updateFor.equals("draw_result")) {

			// reload table result from database
			new Thread(new Runnable() {
				@Override
				public void run() {

					// Read on a worker thread; the list reaches the views only through the
					// handler.
					draws = database.getGameDao().getDrawResults(lotteryName);

					handler.post(new Runnable() {
						@Override
						public void run() {
							// The adapter is attached only once results are loaded and again on
							// each later load. The loading layout is hidden only here, so it stays
							// up until the first draw result arrives.
							drawRecyclerView.setAdapter(drawsAdapter);
							drawsAdapter.draws = draws;

							// hide loading layout
							loadingLayout.setVisibility( View.GONE );

							// show the warning screen when no draws are stored
							noInternetLayout.setVisibility(draws.size() == 0 ? View.VISIBLE : View.GONE);
						}
					});
				}
			}).start();
		}

		// report next draw (next jackpot, next draw number, etc)
		if (updateFor.equals("next_draws")) {

			// reload the next draw
			new Thread(new Runnable() {
				@Override
				public void run() {

					nextDraw = database.getGameDao().getNextDraw(lotteryName);
					// Games still marked "?" for the upcoming draw take its date.
					if (nextDraw != null) {

						// games of the next draw that are not checked yet
						List<Game> futureGames = database.getGameDao().getMyGamesByDraw(
								nextDraw.gameName,
								nextDraw.drawNumber,
								"?"
						);

						// update the draw date for these games
						for (int i = 0; i < futureGames.size(); i++) {
							database.getGameDao().updateMyGameDrawDate(
									futureGames.get(i).id,
									nextDraw.drawDate
							);
						}
					}

					// update the ui
					handler.post(new Runnable() {
						@Override
						public void run() {

							// show the next draw info
							if(nextDraw != null) {
								nextDrawNumberText.setText(String.valueOf(nextDraw.drawNumber));
								nextDrawDateText.setText(nextDraw.drawDate);
								nextJackpotText.setText(LotteryUtils.formatPrize(nextDraw.drawJackpot));
							}
						}
					});
				}
			}).start();
		}
	}
}
