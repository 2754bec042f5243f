/*
 * Drives the number-picking screen for one lottery game. A grid of all balls feeds a sorted strip
 * of chosen balls, which shows live prime, odd, even and sum counts and a ticket price. Grid taps
 * come back through toggleBall, while onClick handles the buttons: it resizes the ticket, fills it
 * randomly around the user's own picks, clears it, opens the instructions, or saves it.
 * chosenBalls, avoidedBalls and selectedSnapshot are the shared state. After any change, the
 * adapters must be pointed at the current lists, because the generate path can replace chosenBalls
 * with a new list. Saving is handed to SaveGameTask on a worker thread, which reports back through
 * handler.
 */
package app.lottery.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import adapters.BallGridAdapter;
import adapters.ChosenBallAdapter;
import adapters.InstructionAdapter;
import app.lottery.LotteryGames;
import app.lottery.LotteryUtils;
import app.lottery.ads.AdManager;
import app.lottery.data.Game;
import app.lottery.dialogs.CloseInstructionsListener;
import app.lottery.dialogs.InstructionItem;
import app.lottery.dialogs.InstructionsDialog;
import app.lottery.util.MilestoneChecker;
import sync.DrawUpdater;
import util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameGeneratorFragment extends Fragment implements View.OnClickListener, BallGridAdapter.BallSelectionListener, DrawUpdater.UpdateListener {
    public RecyclerView allBallsRecycler, chosenBallsRecycler;
    public BallGridAdapter allBallsAdapter;
    public ChosenBallAdapter chosenBallsAdapter;
    public TextView ballsQtnText, quantityChosenText, statisticsText, ticketPriceText, monthLabel;
    public static final int ZERO = 0;
    public AdManager soundPlayer;
    /**
     * Ticket size. The plus and minus buttons keep it between the game's minQtn and maxQtn config
     * values, and the chosen-ball strip shows this many slots.
     */
    public int ballQuantity;
    public Spinner monthSpinner;
    /**
     * chosenBalls is the current ticket, sorted ascending after sortChosenBalls. avoidedBalls
     * holds numbers the random fill must skip. selectedSnapshot holds the manual picks that each
     * generate press keeps; toggleBall refreshes it on every add or remove.
     */
    public List<Integer> chosenBalls, avoidedBalls, selectedSnapshot;
    public String gameName;
    public AppDatabase database;
    public DrawUpdater statisticsLoader;
    public InterstitialAd interstitialAd;
    /**
     * Built with no Looper argument, so it posts to the thread that constructs the fragment.
     * Background tasks use it to show toasts and dialogs there.
     */
    public Handler handler = new Handler();
    /**
     * onViewCreated adds 0 to 9 to each threshold, so adCounterThreshold ends in 7..16 and
     * saveCounterThreshold in 15..24. generateCounter and savedCounter count up to them and then
     * restart at zero.
     */
    public int adCounterThreshold = 7, saveCounterThreshold = 15, savedCounter = 0, generateCounter = 0;

    public GameGeneratorFragment() {
        super(R.layout.game_generator_fragment);
        // Reads the shared selected game and database at construction. Either may still be null
        // here, and onViewCreated fills them in.
        gameName = LotteryGames.selectedGame;
        chosenBalls = new ArrayList<Integer>();
        database = LotteryGames.database;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opens the database here when the static one was not ready when the fragment was built.
        if(database == null)
            database = LotteryGames.initDatabase(getContext());
        if (gameName == null) {
            // With no game chosen yet, the default lottery from settings is used and written back,
            // so other screens see the same choice.
            gameName = AppUtils.getDefaultLottery(requireContext());
            LotteryGames.selectedGame = gameName;
        }
        // Initialize the updater instance
        statisticsLoader = new DrawUpdater(database, getContext(), this);
        // Starts fetching the next draws and the latest result for this game; completion comes
        // back through onUpdateDone.
        statisticsLoader.fetchNextDraws();
        statisticsLoader.fetchDrawResult(gameName);
        ballsQtnText = view.findViewById(R.id.ballsQtnTextView);
        // The ticket starts at the smallest allowed size.
        ballQuantity = (int) LotteryGames.getConfigValue(gameName, "minQtn");
        ballsQtnText.setText(String.valueOf(ballQuantity));
        allBallsAdapter = new BallGridAdapter(getContext(), gameName, this);
        allBallsRecycler = view.findViewById(R.id.allBallsRecyclerView);
        allBallsRecycler.setAdapter(allBallsAdapter);
        allBallsRecycler.setLayoutManager(new GridLayoutManager(getContext(), LotteryUtils.getScreenColumns()));

        chosenBallsAdapter = new ChosenBallAdapter(getContext(), gameName);
        // The strip adapter draws count slots, so count must follow ballQuantity on every size
        // change.
        chosenBallsAdapter.count = ballQuantity;
        chosenBallsRecycler = view.findViewById(R.id.chosenBallRecycleView);
        chosenBallsRecycler.setAdapter(chosenBallsAdapter);
        chosenBallsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        quantityChosenText = view.findViewById(R.id.quantityChosenPerTotalTextView);
        statisticsText = view.findViewById(R.id.chosenStatisticsTextView);
        ticketPriceText = view.findViewById(R.id.ticketPriceTextView);
        selectedSnapshot = new ArrayList<Integer>();
        avoidedBalls = new ArrayList<Integer>();
        soundPlayer = new AdManager(getContext());
        // Must run after the three statistics TextViews are looked up above, because
        // updateStatistics writes to all of them.
        updateStatistics();
        Button addNumberBtn = view.findViewById(R.id.addBallQtnBtn),
                remNumberBtn = view.findViewById(R.id.removeBallQtnBtn),
                eraseGameBtn = view.findViewById(R.id.eraseGameBtn),
                generateGame = view.findViewById(R.id.generateGameBtn),
                generateOpt = view.findViewById(R.id.generateOptionsBtn),
                gameSaveBtn = view.findViewById(R.id.saveGameBtn),
                generateFromStatsBtn = view.findViewById(R.id.gameGeneratorFromStatisticsBtn),
                saveOptionsBtn = view.findViewById(R.id.saveGameOptionsBtn),
                instructionBtn = view.findViewById(R.id.instructionsBtn);

        // The generate buttons take the game's selected-ball color and the size buttons its plain
        // ball color; both config values are used as color resource ids.
        generateGame.setBackgroundColor(ContextCompat.getColor(requireContext(), (int) LotteryGames.getConfigValue(gameName, "ballColorSelected")));
        generateOpt.setBackgroundColor(ContextCompat.getColor(requireContext(), (int) LotteryGames.getConfigValue(gameName, "ballColorSelected")));
        addNumberBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), (int) LotteryGames.getConfigValue(gameName, "ballColor")));
        remNumberBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), (int) LotteryGames.getConfigValue(gameName, "ballColor")));

        monthSpinner = view.findViewById(R.id.monthSpinner);
        monthLabel = view.findViewById(R.id.monthSpinnerLabel);
        // Only this game has a month to pick, so the spinner and its label are shown and filled
        // from the months array just for it. Later reads of the spinner happen only under the same
        // game check.
        if (gameName.equals("Dia de Sorte")) {
            monthSpinner.setVisibility(View.VISIBLE);
            monthLabel.setVisibility(View.VISIBLE);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.months, R.layout.spinner_month);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            monthSpinner.setAdapter(adapter);
        }
        addNumberBtn.setOnClickListener(this);
        remNumberBtn.setOnClickListener(this);
        eraseGameBtn.setOnClickListener(this);
        generateGame.setOnClickListener(this);
        generateOpt.setOnClickListener(this);
        gameSaveBtn.setOnClickListener(this);
        generateFromStatsBtn.setOnClickListener(this);
        saveOptionsBtn.setOnClickListener(this);
        instructionBtn.setOnClickListener(this);
        // Generation from statistics is hidden for this game.
        if (gameName.equals("Timemania")) {
            generateFromStatsBtn.setVisibility(View.INVISIBLE);
        }
        Random random= new Random();
        // Randomizing the thresholds varies how many generate presses pass before an ad is
        // offered.
        adCounterThreshold += random.nextInt(10);
        saveCounterThreshold += random.nextInt(10);
        // Prepare Ad to show
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial is loaded once per view. interstitialAd stays null until loading
        // succeeds and is set back to null on failure, and the generate path checks it before
        // showing the waiting dialog.
        InterstitialAd.load(requireContext(), "ca-app-pub-0000000000000000/0000000000",
                adRequest, new StatisticsAdOwner(this) {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // Attaches a DrawsAdCallback for this ad's full-screen events.
                        ad.setFullScreenContentCallback(new DrawsAdCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBallQtnBtn:
                // Grows the ticket up to maxQtn. Existing picks stay, and the new slot shows as
                // empty until it is filled.
                if (ballQuantity < (int) LotteryGames.getConfigValue(gameName, "maxQtn")) {
                    ballQuantity++;
                    ballsQtnText.setText(String.valueOf(ballQuantity));
                    chosenBallsAdapter.count = ballQuantity;
                    chosenBallsAdapter.notifyDataSetChanged();
                    updateStatistics();
                }
                break;
            case R.id.removeBallQtnBtn:
                // Shrinking below the number of picks drops the highest picks one by one, since
                // the list is sorted ascending and the last element is the largest. Example: 8
                // picks at size 8, reduced to 7, removes the largest pick through toggleBall,
                // which also refreshes the snapshot and the grid cell.
                if (ballQuantity > (int) LotteryGames.getConfigValue(gameName, "minQtn")) {
                    ballQuantity--;
                    ballsQtnText.setText(String.valueOf(ballQuantity));
                    chosenBallsAdapter.count = ballQuantity;
                    chosenBallsAdapter.notifyDataSetChanged();
                    updateStatistics();
                    // simulate click on overflowing chosen balls
                    while (chosenBalls.size() > ballQuantity) {
                        int lastIndex = chosenBalls.size() - 1;
                        Integer num = chosenBalls.get(lastIndex);
                        // toggleBall takes a position in the game's number range, so the ball
                        // value is turned back into its index.
                        int overflowBallIndex = LotteryGames.buildNumberRange(gameName).indexOf(num);
                        toggleBall(overflowBallIndex);
                        sortChosenBalls();
                    }
                }
                break;
            case R.id.generateGameBtn:
                // generate game instantly without using any statistics
                if (avoidedBalls.size() > 1) {
                    // check if the user entered a correct exclusion quantity
                    int maxQuantity = (int) LotteryGames.getConfigValue(gameName, "quantity");
                    // This runs only when more than one ball is avoided. If the game's quantity
                    // minus the avoided count is less than the ticket size, the random fill below
                    // could never complete, so generation stops with a message. Example: quantity
                    // 25, 12 avoided and size 15 gives 13 < 15.
                    if (maxQuantity - avoidedBalls.size() < ballQuantity) {
                        // Impossibility
                        Toast.makeText(getContext(), R.string.impossible_game, Toast.LENGTH_LONG).show();
                        break;
                    }
                }

                // There are three cases. A full ticket with no manual picks starts over empty. If
                // manual picks exist, they are restored and the rest is redrawn. Otherwise the
                // current partial ticket becomes the snapshot, so later presses keep it.
                if (chosenBalls.size() == ballQuantity && selectedSnapshot.size() == 0)
                    // New game: clear all balls
                    chosenBalls.clear();
                else {
                    if (selectedSnapshot.size() > 0) {
                        // Keep selection
                        chosenBalls = new ArrayList<Integer>(selectedSnapshot);
                    } else
                        selectedSnapshot = new ArrayList<Integer>(chosenBalls);
                }

                // Fill the game with random numbers that are neither chosen nor avoided
                while (chosenBalls.size() < ballQuantity) {
                    // Draws until the ticket is full, throwing away repeats and avoided numbers.
                    Random random = new Random();
                    int floor;
                    int range;
                    // nextInt(range) gives 0..range-1 and floor is then added. With floor 1 and
                    // ceiling 60, say, that yields 1..60. This game adds one to range, so floor 0
                    // and ceiling 99 would yield 0..99.
                    if (gameName.equals("Lotomania")) {
                        floor = (int) LotteryGames.getConfigValue(gameName, "floor");
                        range = (int) LotteryGames.getConfigValue(gameName, "ceiling") + 1;
                    } else {
                        floor = (int) LotteryGames.getConfigValue(gameName, "floor");
                        range = (int) LotteryGames.getConfigValue(gameName, "ceiling");
                    }
                    int number = random.nextInt(range) + floor;
                    if (!chosenBalls.contains(number) && !avoidedBalls.contains(number)) {
                        chosenBalls.add(number);
                    }
                }
                Collections.sort(chosenBalls);
                if(gameName.equals("Dia de Sorte")){
                    Random rnd = new Random();
                    // Picks one of the twelve month entries at random.
                    monthSpinner.setSelection(rnd.nextInt(12));
                }

                // Every adCounterThreshold presses, if an ad has loaded, a progress dialog the
                // user cannot cancel is shown and passed to DismissProgressRunnable after 1500 ms.
                // The counter restarts whether or not an ad was ready.
                generateCounter++;
                if(generateCounter == adCounterThreshold){
                    if (interstitialAd != null){
                        // Show a progress dialog while wating
                        ProgressDialog progressDialog = new ProgressDialog(requireContext());
                        progressDialog.setMessage("Só um momento");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        handler.postDelayed(new DismissProgressRunnable(this, progressDialog), 1500);
                    }
                    generateCounter = 0;
                }

                // Needed because chosenBalls may now be a new list: this re-points the strip
                // adapter and recomputes the statistics, and the next line re-points the grid
                // adapter.
                sortChosenBalls();
                allBallsAdapter.selectedNumbers = chosenBalls;
                allBallsAdapter.notifyDataSetChanged();

                // Count the generated games and check the milestones
                Context appContext = getContext();
                FragmentActivity activity = getActivity();
                // The in-memory total is loaded from preferences only while it is zero, then
                // incremented and written back, all under the AppUtils class lock. When the new
                // total is in generatedMilestones, the milestone is shown.
                synchronized (AppUtils.class) {
                    if (AppUtils.gamesGeneratedCount == 0) {
                        AppUtils.gamesGeneratedCount = appContext.getSharedPreferences("QTN_GAMES_GENERATED", 0)
                                .getInt("QTN_GAMES_GENERATED", 0);
                    }
                    AppUtils.gamesGeneratedCount++;
                    SharedPreferences.Editor editor = appContext.getSharedPreferences("QTN_GAMES_GENERATED", 0).edit();
                    editor.putInt("QTN_GAMES_GENERATED", AppUtils.gamesGeneratedCount);
                    editor.apply();
                    if (MilestoneChecker.generatedMilestones.contains(AppUtils.gamesGeneratedCount)) {
                        MilestoneChecker.showMilestone(appContext, activity);
                    }
                }

                break;
            case R.id.generateOptionsBtn:
            case R.id.gameGeneratorFromStatisticsBtn:
                // Both statistics buttons do their loading in StatisticsLoadRunnable on a new
                // thread, so the click handler returns at once.
                Thread loader = new Thread(new StatisticsLoadRunnable(this));
                loader.start();
                break;
            case R.id.saveGameBtn:
                saveGame(false);
                break;
            case R.id.saveGameOptionsBtn:
                saveGame(true);
                break;
            case R.id.eraseGameBtn:
                // Clearing the snapshot and the avoided list as well makes the next generate start
                // from nothing. sortChosenBalls then refreshes the strip and the statistics.
                chosenBalls.clear();
                selectedSnapshot.clear();
                avoidedBalls.clear();
                sortChosenBalls();
                allBallsAdapter.notifyDataSetChanged();
                break;
            case R.id.instructionsBtn:
// Open instructions dialog
                InstructionsDialog instructionsDialog = new InstructionsDialog();
                Context context = requireContext();
                View parentLayout = requireView();
                LayoutInflater inflater = LayoutInflater.from(context);
// Inflate the instructions layout
                View dialogLayout = inflater.inflate(R.layout.game_generator_instruction_dialog, parentLayout.findViewById(R.id.gameGeneratorInstructionConstraint));

// Create the dialog builder
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setView(dialogLayout);

// Create the dialog
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                List<InstructionItem> instructionList = new ArrayList<>();
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_chose_balls), context.getString(R.string.inst_body_chose_balls)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_avoid_balls), context.getString(R.string.inst_body_avoid_balls)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_clear_game), context.getString(R.string.inst_body_clear_game)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_qtn_balls), context.getString(R.string.inst_body_qtn_balls)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_auto_fill), context.getString(R.string.inst_body_auto_fill)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_generation), context.getString(R.string.inst_body_generation)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_name_the_game), context.getString(R.string.inst_body_name_the_game)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_stubborn), context.getString(R.string.inst_body_stubborn)));
                instructionList.add(new InstructionItem(context.getString(R.string.inst_title_other_draw), context.getString(R.string.inst_body_other_draw)));
                ((InstructionsDialog) instructionsDialog).instructionAdapter = new InstructionAdapter(context, instructionList);
                ((InstructionsDialog) instructionsDialog).instructionRecycler = dialogLayout.findViewById(R.id.instructionRecyclerView);
                ((InstructionsDialog) instructionsDialog).instructionRecycler.setAdapter(((InstructionsDialog) instructionsDialog).instructionAdapter);
                ((InstructionsDialog) instructionsDialog).instructionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                ImageButton closeDialog = dialogLayout.findViewById(R.id.closeInstructionsBtn);
                // The close listener gets both the instructions object and the dialog it must
                // close.
                closeDialog.setOnClickListener(new CloseInstructionsListener(instructionsDialog, dialog));

                RecyclerView recyclerView = ((InstructionsDialog) instructionsDialog).instructionRecycler;

// Get the ViewGroup.LayoutParams of the RecyclerView
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

// Set the desired height of the RecyclerView in pixels
                int desiredHeightInPixels = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
                layoutParams.height = desiredHeightInPixels;
                dialog.show();

                break;
        }
    }

    /**
     * Saves only a complete ticket; with fewer picks than ballQuantity it shows a notice and
     * stops. Otherwise it builds a Game whose ball list is the sorted list's toString, e.g. "[4,
     * 8, 15]". It updates the saved-games milestone count the same way generation does, then moves
     * the database work to SaveGameTask. hasOptions decides whether that task opens the options
     * dialog.
     */
    public final void saveGame(Boolean hasOptions) {
        if (chosenBalls.size() != ballQuantity) {
            androidx.appcompat.app.AlertDialog.Builder saveDialog = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
            saveDialog.setMessage(getString(R.string.game_is_not_complete));
            saveDialog
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            saveDialog.create();
            saveDialog.create().show();
        } else {
            Game modelToSave = new Game();
            modelToSave.gameName = gameName;
            modelToSave.ballsChosenList = chosenBalls.toString();
            if (gameName.equals("Dia de Sorte")) {
                // The month comes from the spinner, which has an adapter only for this game.
                String month = (String) monthSpinner.getSelectedItem();
                modelToSave.monthDiadesorte = month;
            }
            // Count the saved games and check the milestones
            Context context = getContext();
            FragmentActivity activity = getActivity();
            synchronized (AppUtils.class) {
                if (AppUtils.gamesSavedCount == 0) {
                    AppUtils.gamesSavedCount = context.getSharedPreferences("QTN_GAMES_SAVED", 0).getInt("QTN_GAMES_SAVED", 0);
                }
                AppUtils.gamesSavedCount++;
                SharedPreferences.Editor editor = context.getSharedPreferences("QTN_GAMES_SAVED", 0).edit();
                editor.putInt("QTN_GAMES_SAVED", AppUtils.gamesSavedCount);
                editor.apply();
                if (MilestoneChecker.savedMilestones.contains(AppUtils.gamesSavedCount)) {
                    MilestoneChecker.showMilestone(context, activity);
                }
            }
            // Inicia uma thread para salvar o jogo em segundo plano
// Run the task in a separate thread
            Thread saveGameThread = new Thread(new SaveGameTask(this, modelToSave, hasOptions));
            saveGameThread.start();
        }
    }

    /**
     * Toggles the ball at a position in the number range, not a ball value. A chosen ball is
     * removed. An unchosen one is added only while the ticket has room; otherwise a different
     * sound and a limit message play. In every case the ball leaves the avoided list. Only that
     * grid cell is redrawn, so callers refresh the strip through sortChosenBalls.
     */
    public final void toggleBall(int index) {
        ArrayList<Integer> numberRange = (ArrayList<Integer>) LotteryGames.buildNumberRange(gameName);
        Integer num = numberRange.get(index);
        if (chosenBalls.contains(num)) {
            // remove gets an Integer object, so it removes by value, not by position.
            chosenBalls.remove(num);
            selectedSnapshot = new ArrayList<Integer>(chosenBalls);
            soundPlayer.playSound(879246);
        } else if (chosenBalls.size() < ballQuantity) {
            soundPlayer.playSound(879246);
            chosenBalls.add(num);
            selectedSnapshot = new ArrayList<Integer>(chosenBalls);
        } else {
            soundPlayer.playSound(68757);
            Toast.makeText(getContext(), R.string.quantity_limit_reached, Toast.LENGTH_SHORT).show();
        }
        avoidedBalls.remove(num);
        allBallsAdapter.selectedNumbers = chosenBalls;
        allBallsAdapter.excludedNumbers = avoidedBalls;
        allBallsAdapter.notifyItemRangeChanged(index, 1);
    }

    /**
     * Sorts in place and hands that same list to the strip adapter, then recomputes the
     * statistics. Code that replaces or changes chosenBalls should finish here.
     */
    public final void sortChosenBalls() {
        Collections.sort(chosenBalls);
        chosenBallsAdapter.numbers = chosenBalls;
        chosenBallsAdapter.notifyDataSetChanged();
        updateStatistics();
    }

    @SuppressLint("SetTextI18n")
    public final void updateStatistics() {
        // quantity
        int quantityChosen = chosenBalls.size();
        // Shows chosen count against ticket size, e.g. (3/6).
        quantityChosenText.setText(String.format(Locale.ENGLISH, "(%d/%s)", quantityChosen, ballQuantity));
        // odd
        int quantityOdd = (int) chosenBalls
                .stream()
                .filter(num -> num % 2 != 0)
                .count();
        // even
        int quantityEven = (int) chosenBalls
                .stream()
                .filter(num -> num % 2 == 0)
                .count();
        // prime
        int quantityPrime = (int) chosenBalls
                .stream()
                .filter(num -> Arrays.asList(2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97).contains(num))
                .count();
        // total
        int total = chosenBalls
                .stream()
                .reduce(0, Integer::sum);
        // Update the text
        statisticsText.setText(new StringBuilder().append("( Primo: ")
                .append(quantityPrime).append(" | Impar: ").append(quantityOdd)
                .append(" | Par: ").append(quantityEven).append(" | Soma: ")
                .append(total).append(" )")
                .toString());
        // Ticket price
        float ticketPrice = 0.0F;
        // The price is looked up by ticket size in the game's table. Any exception during the
        // lookup, such as a size with no entry, leaves the price at zero, and game names not
        // listed also stay at zero.
        try {
            switch (gameName) {
                case "Mega-Sena":
                    ticketPrice = LotteryGames.megaSenaWeights.get(ballQuantity);
                    break;
                case "Lotofácil":
                    ticketPrice = LotteryGames.lotofacilWeights.get(ballQuantity);
                    break;
                case "Lotomania":
                    ticketPrice = LotteryGames.lotomaniaWeights.get(ballQuantity);
                    break;
                case "Dia de Sorte":
                    ticketPrice = LotteryGames.diaDeSorteWeights.get(ballQuantity);
                    break;
                case "Quina":
                    ticketPrice = LotteryGames.quinaWeights.get(ballQuantity);
                    break;
                case "Dupla Sena":
                    ticketPrice = LotteryGames.duplasenaWeights.get(ballQuantity);
                    break;
                case "Timemania":
                    ticketPrice = LotteryGames.timemaniaWeights.get(ballQuantity);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // No price known for this game and quantity: keep zero
        }
        // Uses the device locale's number layout but always the Brazilian real as currency.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        currencyFormat.setCurrency(Currency.getInstance("BRL"));
        ticketPriceText.setText(currencyFormat.format(ticketPrice));
    }

    @Override
    public void onUpdateDone(String gameName) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets a new grid manager so the column count is recomputed for the new configuration.
        allBallsRecycler.setLayoutManager(new GridLayoutManager(getContext(), LotteryUtils.getScreenColumns()));
    }
}
