/*
 * Shows a read-only row of drawn numbers for one game type. Each item inflates the ball layout,
 * shows the number as text and tints the background with the game's configured selected-ball
 * color. The owner sets the ball list and then notifies the adapter, as the draw-result cards do
 * on each bind.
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

import java.util.List;

public class BallAdapter extends RecyclerView.Adapter<BallAdapter.BallViewHolder> {

    public  String  gameType;
    /**
     * The constructor does not set this list, and getItemCount reads it, so it must be assigned
     * before the RecyclerView asks for items.
     */
    public  List<Integer> balls;
    public  Context context;

    public static class BallViewHolder extends RecyclerView.ViewHolder {

        public  Drawable background;
        public  final TextView numberView;

        public BallViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.ballNumber);
        }
    }

    @Override
    public BallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ball, parent, false);
        return new BallViewHolder(view);
    }

    public BallAdapter(Context context, String gameType) {
        this.context  = context;
        this.gameType = gameType;
    }

    @Override
    public void onBindViewHolder(BallViewHolder holder, int position) {
        holder.background = holder.numberView.getBackground();
        // The config value is a color resource id, which is resolved through the context before it
        // tints the background fetched on the line above.
        holder.background.setTint(ContextCompat.getColor(context, (Integer) LotteryGames.getConfigValue(gameType, "ballColorSelected")));
        holder.numberView.setText(String.valueOf(balls.get(position)));
    }

    @Override
    public int getItemCount() {
        return balls.size();
    }
}
