/*
 * Shows a list of integers as round number cells in a RecyclerView. Each cell is tinted from the
 * game's configuration, depending on whether its number also appears in the selected list. The
 * owner assigns numbers and selectedNumbers directly and then calls notifyDataSetChanged. The
 * constructor only stores the context and game name, which every bind uses to look up colors.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.List;

import app.lottery.LotteryGames;

/**
 * Adapter para a lista de bolas.
 */
public class BallAdapter2 extends RecyclerView.Adapter<BallAdapter2.BallViewHolder> {

    /**
     * Read by position; the item count follows its size, so replace it before notifying the
     * adapter.
     */
    public List<Integer> numbers = new ArrayList<>();
    public Context context;
    public String gameName;
    //Números selecionados
    public List<Integer> selectedNumbers = new ArrayList<>();

    @NonNull
    @Override
    public BallAdapter2.BallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Cria um novo view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ball, parent, false);
        //Retorna aqui
        return new BallViewHolder(view);
    }

    @SuppressLint("SetText" +
            "I18n")
    @Override
    public void onBindViewHolder(@NonNull BallAdapter2.BallViewHolder holder, int position) {

        holder.numberText.setText(String.valueOf(numbers.get(position)));
        // The ball's background drawable is tinted in place. Both branches below set a tint, so a
        // reused cell never keeps the previous number's color.
        holder.background = holder.numberText.getBackground();
        // Membership is checked by value, and a null selection counts as nothing selected. For
        // example, numbers [3, 7] with selection [7] give only 7 the selected color.
        if (selectedNumbers != null && selectedNumbers.contains(numbers.get(position)))
            holder.background.setTint(ContextCompat.getColor(context, (Integer)LotteryGames.getConfigValue(gameName, "ballColorSelected")));
        else
            holder.background.setTint(ContextCompat.getColor(context, (Integer)LotteryGames.getConfigValue(gameName, "ballColor")));


    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public BallAdapter2(Context context, String gameName) {
        this.context = context;
        this.gameName = gameName;
    }

    /**
     * View holder.
     */
    public static class BallViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberText;
        public Drawable background;

        public BallViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.ballNumber);
        }
    }

}
