package app.lottery.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import adapters.MyGameAdapter;
import app.lottery.LotteryGames;
import app.lottery.LotteryUtils;
import app.lottery.data.Draw;
import app.lottery.ads.AdManager;
import app.lottery.data.Game;
import app.dialog.DismissClickListener;
import sync.DrawUpdater;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lists saved games of the selected lottery, checks them against stored draws, fetches draws when
 * one is missing, and shows a win pop-up or, every few losing checks, an interstitial ad.
 */
public class MyGamesFragment extends Fragment
        implements MyGameAdapter.MyGameListener,
				   DrawUpdater.UpdateListener {

    public List<Game> games;

    public String lotteryName;
    public TextView noGamesText;
    public TextView gamesInfoText;

    public AppDatabase database;

    public RecyclerView gamesRecycler;
    public MyGameAdapter gamesAdapter;

    // request a result update from game (ie, after game checked and still pending)
    public boolean resultPending;
    /**
     * Drawn numbers of the most recently checked game, written from a worker thread.
     */
    public List<Integer> lastNumbers;
    /**
     * Game waiting for a draw fetch; onUpdateDone rechecks this index.
     */
    public int pendingGameIndex;
    public String lastResult;
    public Context context;

	// add some statistics analytics
	public AdManager analytics;

    public Handler handler;

	/* the interstitial ad is shown when adClickCount reaches adInterval,
	   which starts at 3 and is increased by a random number from 0 to 2 */
	public int adInterval;
	/**
	 * Counts non-winning checks since the last reset and is compared for equality with adInterval.
	 */
	public int adClickCount;

	// the banner ad view
	public com.google.android.gms.ads.AdView bannerAdView;

	// the interstitial ad view
	public InterstitialAd interstitialAd;

    /**
     * Lottery and database are read from LotteryGames here and may still be null, so the view
     * setup falls back. The Handler binds to the constructing thread's looper, so construction
     * must happen on the main thread.
     */
    public MyGamesFragment(){
        super(R.layout.my_games_fragment);
        games = new ArrayList<>();
        resultPending = false;
        adInterval = 3;
        adClickCount = 0;
        lotteryName = LotteryGames.selectedGame;
        database = LotteryGames.database;
        handler = new Handler();
    }

    @Override
    public void onResume(){

        // reload the games whenever the fragment resumes
        super.onResume();

        // retrieve all saved games
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database is read off the main thread; only the posted block touches views.
                games = database.getGameDao().getMyGames(lotteryName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        gamesRecycler.setAdapter(gamesAdapter);
                        gamesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        gamesAdapter.games = games;
                        gamesAdapter.notifyDataSetChanged();
                        updateCounts(MyGamesFragment.this);

                        // show the empty list message
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                noGamesText.setVisibility(games.size() == 0 ? View.VISIBLE : View.GONE);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {

		// load the banner ad
		bannerAdView = view.findViewById(R.id.myGamesBannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

		// fall back to initializing the database and the default lottery
		if(database == null) database = LotteryGames.initDatabase(getContext());
		if(lotteryName == null) LotteryGames.selectedGame = lotteryName = AppUtils.getDefaultLottery(requireContext());

		// Taken after the fallbacks so the adapter and analytics get the same context.
		context = getContext();
        analytics = new AdManager(context);

        // setup text views for no game found alert
        noGamesText = view.findViewById(R.id.thereAreNoGamesSaved);
        gamesInfoText = view.findViewById(R.id.myGamesInfoTextView);

        // hide the game info for Timemania
        if(lotteryName.equals("Timemania")) gamesInfoText.setVisibility(View.GONE);
        else gamesInfoText.setVisibility(View.VISIBLE);

        // setup recycler view with games saved from database here...
        gamesAdapter = new MyGameAdapter(context, lotteryName, this);
        gamesRecycler = view.findViewById(R.id.myGamesDrawsRecyclerView);

        // keep no recycled views of type 0
        gamesRecycler.getRecycledViewPool().setMaxRecycledViews(0, 0);

        // retrieve all ticket
        new Thread(new Runnable() {
            @Override
            public void run() {
                games = database.getGameDao().getMyGames(lotteryName);
                // View.post also runs on the main thread, like the handler.
                gamesRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        gamesRecycler.setAdapter(gamesAdapter);
                        gamesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        gamesAdapter.games = games;
                        gamesAdapter.notifyDataSetChanged();
                        updateCounts(MyGamesFragment.this);
                    }
                });
            }
        }).start();

        // randomize the ad click interval and load interstitial ads
        Random random = new Random();
        // nextInt(3) yields 0 to 2, so the interval ends between 3 and 5; a draw of 2 shows an ad
        // on the fifth losing check.
        adInterval = 3 + random.nextInt(3);

        // load the interstitial ad shown every adInterval checks without a win
        AdRequest adsRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                requireContext(),
                "ca-app-pub-0000000000000000/0000000000",
                adsRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // release the ad once it is dismissed
                        interstitialAd.setFullScreenContentCallback(new MyGamesAdCallback(MyGamesFragment.this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no ad, the counter still resets at the interval without showing
                        // anything.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Checks the game at index on a worker thread; index must be valid in games when that thread
     * runs. The returned list is read before the thread finishes, so it holds the numbers of an
     * earlier check, or null if none has completed.
     */
    public List<Integer> checkGame(final int index) {

        // analytics for check game
		if(analytics != null) analytics.logEvent(6976357);

        // get the selected game data here...
        new Thread(new Runnable() {
            @Override
            public void run() {
                // retrieve this game
                final Game game = games.get(index);

                // the draw of this game
                Draw draw;
                String jackpot = "";

                // dupla sena check draw by number and letter, otherwise just by number
                if(lotteryName.equals("Dupla Sena")) {
                    draw = database.getGameDao().getDrawResultByLetter(lotteryName, game.drawNumber, game.drawLetterDuplasena);
                }
                else {
                    draw = database.getGameDao().getDrawResultByNumber(lotteryName, game.drawNumber);
                }

                // draw is found?
                if(draw != null){
                    // A found draw ends any pending retry, so the next user check may fetch again.
                    resultPending = false;

                    // keep the drawn list here to give some feed back for the checkGame result
                    lastNumbers = LotteryUtils.parseNumbers(draw.ballsList);

                    // check for wins
                    int correctNumbers = LotteryUtils.countCommon(
                            LotteryUtils.parseNumbers(game.ballsChosenList),
                            LotteryUtils.parseNumbers(draw.ballsList)
                    );
                    // Misses are counted against the game's own numbers: 6 picked with 4 in common
                    // gives 2 incorrect.
                    int incorrectNumbers = LotteryUtils.parseNumbers(game.ballsChosenList).size() - correctNumbers;

                    // minToWin is stored as an Integer in the lottery config; a hit count equal to
                    // it already wins.
                    String result = correctNumbers >= (Integer)LotteryGames.getConfigValue(lotteryName, "minToWin")
                            ? "won"
                            : "lost";

                    // dia de sorte month must be check or hit
                    boolean hasMonth = false;
                    if (lotteryName.equals("Dia de Sorte")){

                        // A month match adds one hit and forces a win whatever the number count; a
                        // mismatch adds one miss.
                        if(draw.monthDiadesorte.equals(game.monthDiadesorte)){
                            correctNumbers += 1;
                            hasMonth = true;
                            result = "won";
                        }
                        else {
                            incorrectNumbers += 1;
                        }
                    }

                    // lotomania also wins when no numbers are hit
                    if(lotteryName.equals("Lotomania") && correctNumbers == 0) result = "won";

                    // dupla sena draw second also must be checked after binding it to the game
                    if(lotteryName.equals("Dupla Sena")) jackpot = draw.drawLetterDuplasena;

                    // update the result into the selected game
                    database.getGameDao().updateMyGameResult(
                            game.id,
                            draw.ballsList,
                            result,
                            correctNumbers,
                            incorrectNumbers,
                            hasMonth,
                            jackpot
                    );

                    // we might refresh the draw list here
                    games = database.getGameDao().getMyGames(lotteryName);

                    // keep the result for the ui
                    lastResult = result;
                    // this check's own result, which a later check cannot overwrite
                    final String checkedResult = result;

                    // update the ui, show the win pop up or an ad
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;

                            // The reloaded list must be assigned before the item refresh, or the
                            // adapter would bind the stale game.
                            gamesAdapter.games = games;
                            gamesAdapter.notifyItemChanged(index);
                            updateCounts(MyGamesFragment.this);

                            // show the you won pop up
                            if(checkedResult.equals("won")) {

								// analytics for a won game
								if(analytics != null) analytics.logEvent(46854);

                                int youWonGamePopUp = R.layout.you_won_pop_up;
                                Context context = getContext();
                                View view = requireView();
                                // inflate the pop up layout for you won a game
                                int popUpLayout = youWonGamePopUp;
                                View customLayout
                                        = LayoutInflater.from(context)
                                        .inflate(
                                                popUpLayout,
                                                view.findViewById(R.id.youWonConstraintLayout)
                                        );

                                androidx.appcompat.app.AlertDialog.Builder builder
                                        = new androidx.appcompat.app.AlertDialog.Builder(
                                        context);

                                // set the custom layout
                                builder.setView(customLayout);
                                androidx.appcompat.app.AlertDialog youWonDialog = builder.create();
                                Animation youWonCombinedAnimation = AnimationUtils.loadAnimation(context, R.anim.you_won_pop_up);
                                ImageView youWonShine = customLayout.findViewById(R.id.youWonShineImg);
                                ImageView youWonTreasure = customLayout.findViewById(R.id.youWonTreasureImg);
                                ImageView youWonText = customLayout.findViewById(R.id.youWonTextImg);
                                youWonShine.setAnimation(
                                        AnimationUtils.loadAnimation(context, R.anim.you_won_shine)
                                );
                                youWonTreasure.setAnimation(
                                        AnimationUtils.loadAnimation(context, R.anim.you_won_treasure)
                                );
                                youWonText.setAnimation(
                                        AnimationUtils.loadAnimation(context, R.anim.you_won_text)
                                );
                                customLayout.setAnimation(youWonCombinedAnimation);

                                // remove the dialog background and show the you won dialog
                                youWonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                youWonDialog.show();
                                customLayout.setOnClickListener(new DismissClickListener(youWonDialog));
                            }

                            // no wins, display ads with a randomize interval...
                            else {

                                // if displayed ads is equal to click intervals
                                adClickCount += 1;
                                // Equality, not greater-or-equal: the counter resets on every hit
                                // of the interval, whether or not an ad is loaded, so at most one
                                // ad shows per cycle.
                                if(adClickCount == adInterval){
                                    if(interstitialAd != null) {
                                        // Not cancelable, so the user waits out the 1500 ms delay
                                        // before the ad appears.
                                        ProgressDialog progress = new ProgressDialog(requireContext());
                                        progress.setMessage("Só um momento");
                                        progress.setCancelable(false);
                                        progress.show();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress.dismiss();
                                                if (!isAdded()) return;
                                                interstitialAd.show(requireActivity());
                                            }
                                        }, 1500);
                                    }
                                    adClickCount = 0;
                                }
                            }

                            // remove change animation (make it static) to update the result number and status number
                            gamesRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator() {
                                @Override
                                public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder changeHolder, List<Object> payloads) {
                                    return true;
                                }
                            });
                        }
                    });
                }

                // draw not stored yet, fetch the draw results
                else {
                    // Kept so onUpdateDone rechecks the same game; a second check started
                    // meanwhile overwrites it.
                    pendingGameIndex = index;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;

                            // resultPending is false on a user check and true only on the recheck
                            // from onUpdateDone, so a missing draw triggers at most one fetch
                            // before the not-available toast.
                            if (!resultPending) {

                                // fall back to initializing the database and the default lottery
                                if(database == null) database = LotteryGames.initDatabase(getContext());
                                if(lotteryName == null) LotteryGames.selectedGame = lotteryName = AppUtils.getDefaultLottery(requireContext());

                                // update data with the most recent results
                                DrawUpdater updateDraw = new DrawUpdater(database, getContext(), MyGamesFragment.this);
                                updateDraw.fetchDrawResult(lotteryName);
                            }
                            else {
                                Toast.makeText(getContext(), R.string.result_not_available, Toast.LENGTH_SHORT).show();
                                // Reset so the next user check may fetch again.
                                resultPending = false;
                            }
                        }
                    });
                }
            }
        }).start();

        // numbers of the last checked draw
        return lastNumbers;
    }

    /**
     * Only draw results matter here; other update kinds are ignored.
     */
    @Override
    public void onUpdateDone(final String updateFor) {

        if (updateFor.equals("draw_result")) {
            // Marks the next check as the retry, so a still-missing draw ends with a toast instead
            // of another fetch.
            resultPending = true;
            checkGame(pendingGameIndex);
        }
    }

    /**
     * Checked counts won plus lost; other statuses, null included, count only toward the total. 5
     * games with 2 won, 1 lost and 2 unchecked show 3/5 checked and 2/5 won. Must run on the main
     * thread since it sets view text.
     */
    public static void updateCounts(MyGamesFragment fragment){

        // update the game info for checked and won games
        int ticketSize = fragment.games.size();
        int checkedTickets = 0, wonTickets = 0;
        for (int i = 0; i < ticketSize; i++) {
            if(fragment.games.get(i).resultStatus != null) {
                switch (fragment.games.get(i).resultStatus) {
                    case "won":
                        wonTickets += 1;
                        break;

                    case "lost":
                        checkedTickets += 1;
                }
            }
        }

        fragment.gamesInfoText.setText(
                new StringBuilder(
                        fragment.getString(R.string.checked_games)
                                + ": " + (wonTickets + checkedTickets) + "/" + ticketSize + "     "
                                + fragment.getString(R.string.won_games)
                                + ": " + wonTickets + "/" + ticketSize
                )
        );
    }
}
