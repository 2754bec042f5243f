/*
 * Shows one card per statistic code in LotteryGames.gameCodes and turns a tap on a card into a
 * generated pick list for the game generator. Binding sets the card's icon, title, description and
 * gradient colors from its code. The click handler reaches the generator fragment through a chain
 * of casts: the listener as GeneratorAction, its dialog listener as GeneratorCallback, then that
 * callback's runnable and host. It reads the ball frequencies held by the runnable. On success it
 * replaces the fragment's chosen balls, redraws the grid, re-sorts the picks and closes the
 * dialog; otherwise it shows an error toast and closes the dialog.
 */
package adapters;

import app.lottery.AscendingNumberComparator;
import app.lottery.DescendingNumberComparator;
import app.lottery.LotteryGames;
import app.lottery.data.BallFrequency;
import app.lottery.ui.GameGeneratorFragment;
import app.lottery.ui.StatisticsDialogRunnable;
import app.lottery.ui.StatisticsDialogRunnable.GeneratorCallback;
import util.ListUtils;
import dialogs.GeneratorAction;
import dialogs.GeneratorDialog.GeneratorDialogListener;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder> {

    /**
     * The object passed as this listener must be a GeneratorAction whose listener is a
     * GeneratorCallback, or the casts in the click handler throw ClassCastException.
     */
    public interface StatisticsListener {}

    public static class StatisticsViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView titleView, descriptionView;
        public final ConstraintLayout cardLayout;

        public StatisticsViewHolder(View view, StatisticsListener listener) {

            super(view);

            // Referências
            imageView       = view.findViewById(R.id.statisticsImageView);
            titleView       = view.findViewById(R.id.statTitleTextview);
            descriptionView = view.findViewById(R.id.statDescriptionTextview);
            CardView card   = view.findViewById(R.id.statisticsCard);
            cardLayout      = view.findViewById(R.id.statCardConstrain);

            view.getBackground();
            cardLayout.setOnClickListener(v -> {
                // The click position indexes gameCodes directly. This matches the cards because
                // the adapter's statistics field is that same list.
                int position = getAdapterPosition();
                GeneratorAction action = (GeneratorAction) listener;
                GeneratorDialogListener dialogListener = action.listener;
                int statistic = LotteryGames.gameCodes.get(position).intValue();
                GeneratorCallback callback = (GeneratorCallback) dialogListener;
                int i = 0;

                // Builds the selection from the chosen statistic when it has enough numbers
                if (statistic != 0) {
                    // Generation goes ahead only when there are more frequency entries than balls
                    // to pick. With 6 to pick, 6 entries lead to the error toast and 7 succeed. A
                    // code of 0 skips both branches and just closes the dialog.
                    int size = callback.runnable.frequencies.size();
                    GameGeneratorFragment fragment = callback.runnable.host.fragment;
                    if (size > fragment.ballQuantity) {
                        Toast.makeText(fragment.requireContext(), R.string.game_from_statistics_created, Toast.LENGTH_SHORT).show();
                        StatisticsDialogRunnable runnable = callback.runnable;
                        GameGeneratorFragment target = runnable.host.fragment;
                        int numbersToPick = target.ballQuantity;
                        List frequencies = runnable.frequencies;
                        // The copy is sorted for the last two codes, so the runnable's own list
                        // keeps its order for the first two codes, which read it directly.
                        ArrayList sorted = new ArrayList<>(frequencies);
                        ArrayList<Integer> generated = new ArrayList<>();
                        switch (statistic) {
                            // The code paired with the most-frequent title takes the balls of the
                            // first numbersToPick entries, in the order the runnable holds them.
                            case 7701:
                                while (i < numbersToPick) {
                                    // The loop moves on only through the index that addAndAdvance
                                    // returns, and it ends once that index reaches numbersToPick.
                                    i = ListUtils.addAndAdvance(((BallFrequency) frequencies.get(i)).ball, generated, i, 1);
                                }
                                break;
                            case 7702:
                                // The code paired with the least-frequent title reads from the end
                                // backwards: with 10 entries and 3 to pick, it uses indices 9, 8
                                // and 7.
                                while (i < numbersToPick) {
                                    i = ListUtils.addAndAdvance(((BallFrequency) frequencies.get(frequencies.size() - 1 - i)).ball, generated, i, 1);
                                }
                                break;
                            case 7703:
                                // 7703 and 7704 take the first entries of the copy after sorting
                                // it with the descending (most overdue) or ascending comparator.
                                Collections.sort(sorted, new DescendingNumberComparator());
                                while (i < numbersToPick) {
                                    i = ListUtils.addAndAdvance(((BallFrequency) sorted.get(i)).ball, generated, i, 1);
                                }
                                break;
                            case 7704:
                                Collections.sort(sorted, new AscendingNumberComparator());
                                while (i < numbersToPick) {
                                    i = ListUtils.addAndAdvance(((BallFrequency) sorted.get(i)).ball, generated, i, 1);
                                }
                                break;
                            // Any other non-zero code leaves generated empty, so the fragment's
                            // picks are cleared.
                            default:
                                break;
                        }
                        // target and updated are the same host fragment. The whole grid is redrawn
                        // because many balls can change tint at once.
                        target.chosenBalls = generated;
                        GameGeneratorFragment updated = callback.runnable.host.fragment;
                        BallGridAdapter ballGridAdapter = updated.allBallsAdapter;
                        ballGridAdapter.selectedNumbers = updated.chosenBalls;
                        ballGridAdapter.notifyDataSetChanged();
                        callback.runnable.host.fragment.sortChosenBalls();
                        action.dialog.dismiss();
                        // Returning here skips the error toast, which is only for a non-zero code
                        // whose size check failed.
                        return;
                    }
                }
                if (statistic != 0) {
                    Toast.makeText(callback.runnable.host.fragment.requireContext(), R.string.game_from_statistics_error, Toast.LENGTH_SHORT).show();
                }
                // The dialog closes on every path, whether or not a game was created.
                action.dialog.dismiss();
            });
        }
    }

    public List<Integer> statistics;
    public Context context;
    /**
     * This holds only the code of the most recently bound card.
     */
    public int currentStat;
    public final StatisticsListener listener;

    // CONSTRUTOR
    public StatisticsAdapter(Context context, StatisticsListener listener) {
        this.context    = context;
        this.listener   = listener;
        // Binding and clicks both index this shared list, so card positions and codes stay
        // aligned.
        this.statistics = LotteryGames.gameCodes;
    }

    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_generator_from_statistics_card, parent, false);
        return new StatisticsViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(StatisticsViewHolder holder, int position) {

        currentStat = statistics.get(position);

        // Gradientes
        LayerDrawable layerBackground = (LayerDrawable) holder.cardLayout.getBackground();

        GradientDrawable colorGradient = (GradientDrawable) layerBackground
                .findDrawableByLayerId(R.id.cardBackground1);

        RotateDrawable rotateGradient = (RotateDrawable) layerBackground
                .findDrawableByLayerId(R.id.cardBackground2);

        // Each of the four known codes sets the icon, both texts and both gradient colors. Any
        // other code changes nothing on the card.
        switch(currentStat) {

            case 7701:

                holder.imageView.setImageResource(R.drawable.ic_baseline_trending_up_24);
                holder.titleView.setText(R.string.statistics_most_freq);
                holder.descriptionView.setText(R.string.statistics_most_freq_description);

                // Colors
                colorGradient.setColor(ContextCompat.getColor(context, R.color.megasenaBg1));
                rotateGradient.setTint(ContextCompat.getColor(context, R.color.megasenaBg2));
                break;

            case 7702:

                holder.imageView.setImageResource(R.drawable.ic_baseline_trending_down_24);
                holder.titleView.setText(R.string.statistics_less_freq);
                holder.descriptionView.setText(R.string.statistics_less_freq_description);

                colorGradient.setColor(ContextCompat.getColor(context, R.color.lotomaniaBg1));
                rotateGradient.setTint(ContextCompat.getColor(context, R.color.lotomaniaBg2));
                break;

            case 7703:

                holder.imageView.setImageResource(R.drawable.ic_baseline_timer_24);
                holder.titleView.setText(R.string.statistics_most_overdue);
                holder.descriptionView.setText(R.string.statistics_most_overdue_description);

                // Colors
                colorGradient.setColor(ContextCompat.getColor(context, R.color.lotofacilBg1));
                rotateGradient.setTint(ContextCompat.getColor(context, R.color.lotofacilBg2));
                break;

            case 7704:

                holder.imageView.setImageResource(R.drawable.ic_baseline_timer_off_24);
                holder.titleView.setText(R.string.statistics_less_overdue);
                holder.descriptionView.setText(R.string.statistics_less_overdue_description);

                colorGradient.setColor(ContextCompat.getColor(context, R.color.duplasenaBg1));
                rotateGradient.setTint(ContextCompat.getColor(context, R.color.duplasenaBg2));
                break;

            default:
                break;

        }

    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }
}
