package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;

import java.util.List;

import app.lottery.data.BallFrequency;
import app.lottery.LotteryGames;

/**
 * Adapter para a tabela de estatísticas sobre as bolas.
 */
public class StatisticsAdapter2 extends RecyclerView.Adapter<StatisticsAdapter2.StatisticsViewHolder> {

    public static class StatisticsViewHolder extends RecyclerView.ViewHolder {

        public final TextView ballNumber;
        public final ProgressBar frequencyBar;
        public final TextView frequencyText;
        public final TextView overdueText;

        //Background
        public Drawable background;

        public StatisticsViewHolder(View view) {
            super(view);
            ballNumber = view.findViewById(R.id.statBallNumber);
            frequencyBar = view.findViewById(R.id.ballFreqProgressBar);
            frequencyText = view.findViewById(R.id.freqText);
            overdueText = view.findViewById(R.id.overdueTextView);
        }
    }

    /**
     * Max starts at 0 and min at MAX_VALUE, so the first frequency replaces both. They only ever
     * widen within one setStatistics call, which starts them over.
     */
    public int maxFrequency = 0;
    public int minFrequency = Integer.MAX_VALUE;
    public Context context;
    public String gameName;

    public StatisticsAdapter2(Context context, String gameName) {
        this.context = context;
        this.gameName = gameName;
    }

    public List<BallFrequency> statistics;

    @NonNull
    @Override
    public StatisticsAdapter2.StatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Cria um novo view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_ball_frequency, parent, false);
        //Retorna aqui
        return new StatisticsAdapter2.StatisticsViewHolder(view);
    }

    @SuppressLint("SetText" +
            "I18n")
    @Override
    public void onBindViewHolder(@NonNull StatisticsAdapter2.StatisticsViewHolder holder, int position) {

        // Every ball uses the "ballColorSelected" colour, whatever its frequency.
        holder.background = holder.ballNumber.getBackground();
        holder.background.setTint(
                ContextCompat.getColor(context,
                        (Integer)LotteryGames.getConfigValue(
                                gameName,
                                "ballColorSelected"))

        );
        BallFrequency freq = statistics.get(position);
        int number = freq.ball;
        int frequency = freq.frequency;
        int overdue = freq.overdue;

        //Atualiza o número da bola
        holder.ballNumber.setText(String.valueOf(number));
        //Evita divisão por zero quando todas as frequências são iguais
        int range = maxFrequency - minFrequency;
        // Scales the frequency to 0–100 with integer division. With min 10, max 30 and frequency
        // 20, the result is (20-10)*100/20 = 50. If all frequencies are equal, the range is 0 and
        // every bar is full.
        holder.frequencyBar.setProgress(range != 0
                ? (frequency - minFrequency) * 100 / range
                : 100);

        //Atualiza o texto de frequência
        holder.frequencyText.setText(String.valueOf(frequency));
        //Atualiza o texto da defasagem
        holder.overdueText.setText(String.valueOf(overdue));

    }

    @Override
    public int getItemCount() {
        // setStatistics must run before layout, otherwise statistics is null and this throws.
        return statistics.size();
    }

    /**
     * Injeta uma lista de estatística de ícones, para que seja possível
     * exibir cada uma das bolas e exibir as barras de frequências
     * corretamente.
     */
    public void setStatistics(List<BallFrequency> statistics) {
        this.statistics = statistics;
        maxFrequency = 0;
        minFrequency = Integer.MAX_VALUE;

        // Must see every item before any bind, because each bar's progress depends on the final
        // min and max.
        for (int x = 0; x < statistics.size(); ++x) {

            int frequency = statistics.get(x).frequency;

            if (frequency > maxFrequency) {
                maxFrequency = frequency;
            }

            if (frequency < minFrequency) {
                minFrequency = frequency;
            }
        }
    }
}
