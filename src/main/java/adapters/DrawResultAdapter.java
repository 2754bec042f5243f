/*
 * Lists past draw results, with one card per Draw, and each card holds its own nested BallAdapter
 * for the drawn numbers. The holder creates that inner adapter and its grid once; the column count
 * comes from the game's visible minimum quantity. onBindViewHolder then fills the card's texts and
 * swaps in the inner adapter's ball list. The owner must assign draws before the list is shown,
 * because getItemCount reads it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.LotteryUtils;
import app.lottery.data.Draw;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.List;

public class DrawResultAdapter extends RecyclerView.Adapter<DrawResultAdapter.DrawResultViewHolder> {

    public static class DrawResultViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberView;
        public final TextView dateView;
        public final TextView monthView;
        public final TextView jackpotView;
        public final TextView winnersView;
        public BallAdapter ballsAdapter;

        public DrawResultViewHolder(View v, Context context, String gameType) {
            super(v);
            numberView      = v.findViewById(R.id.drawNumber);
            dateView        = v.findViewById(R.id.drawDate);
            jackpotView     = v.findViewById(R.id.drawJackpot);
            winnersView     = v.findViewById(R.id.winnersTextView);
            monthView       = v.findViewById(R.id.monthTextView);
            // Each holder keeps one inner adapter and reuses it across binds, so a rebind only
            // replaces its list.
            ballsAdapter    = new BallAdapter(context, gameType);
            RecyclerView recycler = v.findViewById(R.id.drawBallsResult);
            recycler.setAdapter(ballsAdapter);
            recycler.setLayoutManager(new GridLayoutManager(v.getContext(), LotteryUtils.getVisibleMinQuantity(gameType)));
        }
    }

    public List<Draw> draws;
    public Context context;
    public String gameType;
    /**
     * These fields hold only the values of the most recently bound draw. Every bind overwrites
     * them, and all rows share them.
     */
    public String numberText;
    public String drawDate;
    public String jackpot;
    public Boolean nobodyWon;
    public List<Integer> drawnBalls;
    public int winnersCount;

    public DrawResultAdapter(Context context, String gameType) {
        new ArrayList<>();
        this.context  = context;
        this.gameType = gameType;
    }

    @Override
    public DrawResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_result, parent, false);
        return new DrawResultViewHolder(view, context, gameType);
    }

    @Override
    public void onBindViewHolder(DrawResultViewHolder holder, int position) {

        Draw draw = draws.get(position);

        // For the one game type checked here, the letter is appended: draw 2500 with letter "a"
        // gives "2500-A". Every other game shows just the number.
        numberText = !gameType.equals("Dupla Sena") ? String.valueOf(draw.drawNumber) : String.valueOf(draw.drawNumber) + "-" + draw.drawLetterDuplasena.toUpperCase();

        // Only that one game type fills and reveals the month view.
        if(gameType.equals("Dia de Sorte")) {
            holder.monthView.setVisibility(View.VISIBLE);
            holder.monthView.setText(draw.monthDiadesorte);
        }

        drawDate        = draw.drawDate;
        jackpot         = draw.drawJackpot;
        nobodyWon       = draw.accumulated;
        winnersCount    = draw.winners;
        drawnBalls      = LotteryUtils.parseNumbers(draw.ballsList);

        holder.numberView.setText(numberText);
        holder.dateView.setText(drawDate);

        // The winners text is cleared first, so a recycled card does not keep an earlier draw's
        // count when nobody won.
        holder.winnersView.setText("");

        // An accumulated draw or zero winners shows the no-winner text instead of the jackpot.
        // nobodyWon is a Boolean, so it is unboxed here.
        if ( nobodyWon || winnersCount == 0 )
            holder.jackpotView.setText(R.string.nobodyWon);
        else {

            holder.jackpotView.setText(new String("R$ " + jackpot));

            if ( winnersCount != 0 ) {
                // One winner gets the singular label, as in "(1 Ganhador)", and more get the
                // plural, as in "(3 Ganhadores)".
                if (winnersCount == 1)
                    holder.winnersView.setText(new String("(" + String.valueOf(draw.winners) + " Ganhador)"));
                else
                    holder.winnersView.setText(new String("(" + String.valueOf(draw.winners) + " Ganhadores)"));
            }

        }

        // The inner list is replaced and fully refreshed, because the drawn numbers differ from
        // draw to draw.
        holder.ballsAdapter.balls = drawnBalls;
        holder.ballsAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return draws.size();
    }
}
