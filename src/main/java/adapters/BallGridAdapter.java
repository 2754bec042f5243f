/*
 * Drives the full number grid of the game generator, with one ball per number in the game's range,
 * tinted as normal, selected or excluded. A tap passes the position to the hosting fragment, which
 * toggles that pick and re-sorts its picks. A long press marks the number as excluded and drops it
 * from the picks if it was chosen. The fragment owns chosenBalls and avoidedBalls; after a long
 * press, selectedNumbers and excludedNumbers point at those same lists, so later changes show on
 * the next bind.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.LotteryGames;
import app.lottery.ui.GameGeneratorFragment;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.List;

public class BallGridAdapter extends RecyclerView.Adapter<BallGridAdapter.BallGridViewHolder> {

    public Context context;
    public String gameType;

    public List<Integer> excludedNumbers;
    public List<Integer> numbers;
    public List<Integer> selectedNumbers;

    /**
     * The holders cast this listener to GameGeneratorFragment to reach its state, so the object
     * passed in must be that fragment.
     */
    public final BallSelectionListener listener;

    public static class BallGridViewHolder extends RecyclerView.ViewHolder 
        implements View.OnClickListener, View.OnLongClickListener {
        
        public  Drawable background;
        public  final TextView numberView;
        private final BallSelectionListener listener;

        public BallGridViewHolder(View view, BallSelectionListener listener) {
            super(view);
            numberView = view.findViewById(R.id.ballNumber);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v){
            // The adapter position is also the index into the game's number range, so the fragment
            // can map it back to a number.
            int position = getAdapterPosition();
            GameGeneratorFragment fragment = (GameGeneratorFragment) listener;
            fragment.toggleBall(position);
            fragment.sortChosenBalls();
        }

        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            GameGeneratorFragment fragment = (GameGeneratorFragment) listener;
            // The number is read by position from a freshly built range for the fragment's game,
            // so the grid's order must match the range's order.
            Integer number = LotteryGames.buildNumberRange(fragment.gameName).get(position);
            int quantity = (Integer) LotteryGames.getConfigValue(fragment.gameName, "quantity");
            // Worked check: with 60 numbers and 6 to pick, exclusions are refused once 54 are
            // avoided, because 60 - 54 = 6 is not more than 6. The check runs before the number is
            // added, and it also runs when the number is already excluded.
            int numbersToPick = fragment.ballQuantity;

            // A ball can only be excluded while more balls remain than the game has to pick
            if (quantity - fragment.avoidedBalls.size() <= numbersToPick) {
                Toast.makeText(fragment.getContext(), R.string.min_excluded_reached, Toast.LENGTH_LONG).show();
            }
            else {
                if (fragment.chosenBalls.contains(number)) {
                    fragment.chosenBalls.remove(number);
                    // The snapshot is replaced with a copy taken after the removal, so it matches
                    // the reduced pick list.
                    fragment.selectedSnapshot = new ArrayList<>(fragment.chosenBalls);
                }
                // The contains check stops a repeated long press from adding the same number
                // twice.
                if (!fragment.avoidedBalls.contains(number)) {
                    fragment.avoidedBalls.add(number);
                }
                BallGridAdapter adapter = fragment.allBallsAdapter;
                // The grid is pointed at the fragment's own lists, and only this one item is
                // refreshed, because only this ball changes tint.
                adapter.selectedNumbers = fragment.chosenBalls;
                adapter.excludedNumbers = fragment.avoidedBalls;
                adapter.notifyItemRangeChanged(position, 1);
            }
            fragment.sortChosenBalls();
            return true;
        }
    }

    @Override
    public BallGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ball, parent, false);
        return new BallGridViewHolder(view, listener);
    }

    public BallGridAdapter(Context context, String gameType, BallSelectionListener listener) {
        this.gameType           = gameType;
        this.numbers            = LotteryGames.buildNumberRange(gameType);
        this.context            = context;
        this.selectedNumbers    = new ArrayList<>();
        this.excludedNumbers    = new ArrayList<>();
        this.listener           = listener;
    }

    @Override
    public void onBindViewHolder(BallGridViewHolder holder, int position) {
        holder.background = holder.numberView.getBackground();
        holder.numberView.setText(String.valueOf(numbers.get(position)));

        // The number is rebuilt from the range instead of read from numbers, but both come from
        // buildNumberRange for the same game type, so they agree.
        int launcherNumber = LotteryGames.buildNumberRange(gameType).get(position);
        int tintId, color;

        if ( selectedNumbers.contains(launcherNumber) ) {
            tintId  = (Integer) LotteryGames.getConfigValue(gameType, "ballColorSelected");
            holder.background.setTint(ContextCompat.getColor(context, tintId));
        }
        else {
            tintId  = (Integer) LotteryGames.getConfigValue(gameType, "ballColor");
            holder.background.setTint(ContextCompat.getColor(context, tintId));
        }

        // This check runs after the selection tint, so an excluded number always shows the unknown
        // color, even if it is still in selectedNumbers.
        if ( excludedNumbers.contains(launcherNumber) ) {
            color = R.color.ballUnknown;
            holder.background.setTint(ContextCompat.getColor(context, color));
        }

    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public interface BallSelectionListener {}

}
