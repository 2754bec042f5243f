/*
 * Shows a fixed number of slots for the player's current picks. Slots that have a picked number
 * show it in the game's selected color, and the rest show placeholder text in the unknown-ball
 * color.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.LotteryGames;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.List;

public class ChosenBallAdapter extends RecyclerView.Adapter<ChosenBallAdapter.ChosenBallViewHolder> {

    public String gameType;
    public Context context;

    public List<Integer> numbers;
    /**
     * The slot total is set apart from numbers. Nothing here assigns it, so it stays 0 and no
     * slots appear until the owner sets it.
     */
    public int count;

    public static class ChosenBallViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberView;
        public ChosenBallViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.chosenBallNumber);
        }
    }

    @Override
    public ChosenBallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chosen_ball, parent, false);
        return new ChosenBallViewHolder(view);
    }

    public ChosenBallAdapter(Context context, String gameType) {
        this.gameType = gameType;
        this.context = context;
        this.numbers = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ChosenBallViewHolder holder, int position) {
        Drawable background = holder.numberView.getBackground();
        // Example: with count 6 and two numbers, positions 0 and 1 show those numbers and
        // positions 2 to 5 show the placeholder. Entries beyond count are never shown.
        if(position < numbers.size()) {
            holder.numberView.setText(String.valueOf(numbers.get(position)));
            background.setTint(ContextCompat.getColor(context, (Integer) LotteryGames.getConfigValue(gameType, "ballColorSelected")));
        } else {
            holder.numberView.setText(R.string.dummy);
            background.setTint(ContextCompat.getColor(context, R.color.ballUnknown));
        }

    }

    @Override
    public int getItemCount() {
        return count;
    }
}
