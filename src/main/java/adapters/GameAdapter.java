/*
 * Fills the home screen's list of game cards. Each card shows the game's short name and, when a
 * matching upcoming-draw record exists, a relative draw day and the formatted jackpot; it then
 * gets per-game background colors. The owner fills gameNames and draws before binding, and the
 * adapter position indexes gameNames. Tapping a card takes the game name at that position in
 * LotteryGames' list, records it as the selected game and starts the game screen with the name as
 * an extra. The listener serves as the activity that starts it.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;
import com.obtemex.lotto.activities.GameActivity;
import com.obtemex.lotto.activities.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.lottery.data.NextDraw;
import app.lottery.LotteryGames;
import app.lottery.LotteryUtils;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {

    /**
     * Empty marker type. The click handler casts the object passed as this listener to
     * MainActivity, so anything else throws ClassCastException on the first tap.
     */
    public interface GameSelectListener {}

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public final TextView gameName;
        public final ImageView gameLogo;
        public final TextView nextDrawDay;
        public final TextView jackpot;
        public final ConstraintLayout card;

        public GameViewHolder(View view, GameSelectListener listener) {
            super(view);
            gameLogo = view.findViewById(R.id.gameLogoImg);
            gameName = view.findViewById(R.id.gameNameTxt);
            CardView gameCard = view.findViewById(R.id.gameCard);
            card = view.findViewById(R.id.cardConstrain);
            view.getBackground();
            nextDrawDay = view.findViewById(R.id.nextDrawDayTextView);
            jackpot = view.findViewById(R.id.nextDrawJackpotTextView);
            //Listener para o clique
            card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MainActivity activity = (MainActivity)listener;
                    //Quando clicar no card, exbir a tela de registro de números
                    int selectedGame = getAdapterPosition();
                    activity.title = LotteryGames.getGameNames()
                            .get(selectedGame);
                    //Informa o jogo selecionado
                    LotteryGames.selectedGame = activity.title;

                    Intent gameActivity = new Intent(activity, GameActivity.class);
                    gameActivity.putExtra("gameName", activity.title);
                    activity.startActivity(gameActivity);
                }
            });
        }
    }

    public Context context;
    /**
     * Rows to show, in order; getItemCount follows its size, and position indexes it during
     * binding.
     */
    public ArrayList<String> gameNames = new ArrayList<>();
    /**
     * Overwritten on every bind with the name of the row being bound, and then read by the draw
     * lookup and the color switch. Between binds it only holds the last bound row's name.
     */
    public String gameName;
    //Data do próximo sorteio
    public List<NextDraw> draws = new ArrayList<>();
    /**
     * Weekday names read with Calendar.DAY_OF_WEEK minus one, so entry 0 goes with Sunday
     * (DAY_OF_WEEK 1) and the array needs seven entries.
     */
    public String[] weekDays;

    public final GameSelectListener listener;

    public GameAdapter(Context context, GameSelectListener listener) {
        this.context = context;
        this.listener = listener;
        weekDays = context
                .getResources()
                .getStringArray(R.array.days);

    }
    @NonNull
    @Override
    public GameAdapter.GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Cria um novo view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_game_card, parent, false);
        //Retorna aqui
        return new GameViewHolder(view, listener);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull GameAdapter.GameViewHolder holder, int position) {
        holder.gameName.setText(LotteryGames.getShortName(gameNames.get(position)).toUpperCase());
        gameName = gameNames.get(position);
        // Holders of this list are kept out of the recycle pool. The logo, text color and
        // visibility set below then stay with this game's row and are not handed to another game's
        // card.
        holder.setIsRecyclable(false);
        //Caso exista algum sorteio
        if (draws.size() != 0) {
            //Injeta a data do sorteio correto no cartão
            for (NextDraw nextDraw : draws) {
                // The first draw whose game name matches fills the card, and the break below stops
                // there. With draws loaded but none matching, the two texts are left as they are.
                if (nextDraw.gameName.equals(gameName)) {

                    //Exibe o jackpot e o dia do sorteio
                    holder.nextDrawDay.setVisibility(View.VISIBLE);
                    holder.jackpot.setVisibility(View.VISIBLE);
                    // Starts as the raw dd/MM/yyyy text. It becomes a relative word or a weekday
                    // only if the date parses; otherwise the raw text is shown.
                    String result = nextDraw.drawDate;
                    Date todayDate = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String todayDateStr = dateFormat.format(todayDate);
                    //Data do próximo sorteio
                    Date nextDate = null;
                    try {
                        nextDate = new SimpleDateFormat("dd/MM/yyyy", Locale
                                .ENGLISH)
                                .parse(result);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (nextDate != null) {
                        // Only the day-of-month fields are compared. For example, today's day 12
                        // and draw day 14 give toDraw 2, which goes on to the weekday branch.
                        int today = Integer.parseInt(todayDateStr.split("/")[0]);
                        int next = Integer.parseInt(result.split("/")[0]);
                        //Exibe os dias restantes
                        int toDraw = next - today;
                        // A difference of 0 shows the literal word for today, and 1 the word for
                        // tomorrow; any other value, negative ones included, goes on to the checks
                        // below.
                        if (toDraw == 0)
                            result = "Hoje";
                        else if (toDraw == 1)
                            result = "Amanhã";
                        else {
                            //Amanhã
                            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            // Finds tomorrow's day-of-month by adding one day to today's date
                            // through Calendar, which rolls over month ends. For example, today 31
                            // and draw day 1 give toDraw -30, yet tomorrow's day is 1, so the card
                            // still says tomorrow.
                            Calendar c = Calendar.getInstance();
                            try {
                                c.setTime(Objects.requireNonNull(dateFormat.parse(todayDateStr)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            c.add(Calendar.DAY_OF_MONTH, 1);
                            String tomorrow = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(
                                    c.getTime());
                            int tomorrowDateNumber = Integer.parseInt(tomorrow.split("/")[0]);
                            int nextDateNumber =
                                    Integer.parseInt(result.split("/")[0]);
                            if (tomorrowDateNumber == nextDateNumber) {
                                result = "Amanhã";
                            }
                            //Outros dias
                            else {
                                // Any other date shows the weekday of the draw date itself.
                                // DAY_OF_WEEK runs 1 to 7 from Sunday, so a Wednesday (4) reads
                                // weekDays[3].
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(nextDate);
                                result = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                            }
                        }
                    }

                    //Exibe no card a data do próximo sorteio.
                    holder.nextDrawDay.setText(result);
                    //Exibe o jackpot
                    holder.jackpot.setText(LotteryUtils.formatPrize(nextDraw.drawJackpot));

                    // Stopping here means that a later record for the same game cannot overwrite
                    // this card.
                    break;
                }
            }
        } else {
            //Nenhum sorteio encontrado
            holder.nextDrawDay.setVisibility(View.GONE);
            // Both texts are hidden only when the draw list is empty.
            holder.jackpot.setVisibility(View.GONE);
        }

        //Background
        LayerDrawable cardBackground = (LayerDrawable) holder.card.getBackground().mutate();
        //Gradiente do card
        GradientDrawable gradient = (GradientDrawable) cardBackground.findDrawableByLayerId(R.id.cardBackground1);
        //Triângulos do card
        RotateDrawable triangle = (RotateDrawable) cardBackground.findDrawableByLayerId(R.id.cardBackground2) ;

        //Ajusta o background do card
        int color1;
        // color1 fills the gradient layer and color2 tints the rotated triangle layer found by
        // layer id above.
        int color2;

        // The background was mutated above, so these colors change only this card's drawable and
        // not others loaded from the same resource. Names not listed reach the default branch and
        // keep the layout's colors.
        switch (gameName) {
            case "Mega-Sena":
                color1 = ContextCompat.getColor(context, R.color.megasenaBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.megasenaBg2);
                triangle.setTint(color2);
                break;
            case "Lotofácil":
                color1 = ContextCompat.getColor(context, R.color.lotofacilBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.lotofacilBg2);
                triangle.setTint(color2);
                break;
            case "Quina":
                color1 = ContextCompat.getColor(context, R.color.quinaBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.quinaBg2);
                triangle.setTint(color2);
                break;
            case "Lotomania":
                color1 = ContextCompat.getColor(context, R.color.lotomaniaBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.lotomaniaBg2);
                triangle.setTint(color2);
                break;
            case "Timemania":
                // Only this case also changes the logo image and the name's text color. Because
                // holders are kept out of the recycle pool, these changes do not reach other
                // games' cards.
                holder.gameLogo.setImageResource(R.drawable.clovertimemania);
                //Muda a cor do texto do nome do jogo
                holder.gameName.setTextColor(ContextCompat.getColor(context, R.color.timemaniaText));
                //Muda o fundo
                color1 = ContextCompat.getColor(context, R.color.timemaniaBg1);
                gradient.setColor(color1);
                
                color2 = ContextCompat.getColor(context, R.color.timemaniaBg2);
                triangle.setTint(color2);
                break;
            case "Dia de Sorte":
                
                color1 = ContextCompat.getColor(context, R.color.diadesorteBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.diadesorteBg2);
                triangle.setTint(color2);
                break;
            case "Super Sete":
                color1 = ContextCompat.getColor(context, R.color.superseteBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.superseteBg2);
                triangle.setTint(color2);
                break;
            case "Loteca":
                color1 = ContextCompat.getColor(context, R.color.lotecaBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.lotecaBg2);
                triangle.setTint(color2);
                break;
            case "Federal":
                color1 = ContextCompat.getColor(context, R.color.federalBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.federalBg2);
                triangle.setTint(color2);
                break;
            case "Dupla Sena":
                color1 = ContextCompat.getColor(context, R.color.duplasenaBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.duplasenaBg2);
                triangle.setTint(color2);
                break;
            case "Lotogol":
                color1 = ContextCompat.getColor(context, R.color.lotogolBg1);
                gradient.setColor(color1);
                color2 = ContextCompat.getColor(context, R.color.lotogolBg2);
                triangle.setTint(color2);
                break;
            default:
                break;
        }



    }

    @Override
    public int getItemCount() {
        // The row count follows gameNames, not draws, so a game with no matching draw still gets a
        // card.
        return gameNames.size();
    }
}
