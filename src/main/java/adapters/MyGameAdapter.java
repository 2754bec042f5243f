/*
 * Lists a player's saved tickets for one game. Each row shows the draw number and date, an
 * optional ticket name and the chosen numbers in a nested ball grid; once checked, it also shows
 * hit and miss counts and a won or lost button. Each holder builds its own BallAdapter2 and, on
 * bind, feeds it the ticket's numbers and those to highlight. The listener is cast to
 * MyGamesFragment: delete starts a DeleteGameRunnable on a new thread, and check calls checkGame
 * and keeps the returned numbers on the holder. The owner sets games before the list is bound.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.List;

import app.lottery.data.Game;
import app.lottery.LotteryUtils;
import app.lottery.ui.DeleteGameRunnable;
import app.lottery.ui.MyGamesFragment;

public class MyGameAdapter extends RecyclerView.Adapter<MyGameAdapter.MyGameViewHolder> {

    /**
     * Empty marker. Both button handlers cast it to MyGamesFragment, so any other type throws
     * ClassCastException on a tap.
     */
    public interface MyGameListener {

    }

    public static class MyGameViewHolder extends RecyclerView.ViewHolder {

        public final TextView drawNumber;
        public final TextView drawDate;
        public final TextView ticketName;
        public final BallAdapter2 ballAdapter;
        public final Button checkButton;
        public final TextView monthText;
        public final TextView letterText;
        public final TextView rightCountText;
        public final TextView wrongCountText;
        /**
         * Numbers returned by the last checkGame call on this holder. onBindViewHolder hands this
         * list to the ball grid and drops it when the holder gets a different ticket.
         */
        public List<Integer> selectedNumbers = new ArrayList<>();
        /**
         * Id of the ticket bound last; binding another ticket drops the check result above.
         */
        public int gameId = -1;

        public MyGameViewHolder(View view, Context context, String gameName, MyGameListener listener) {
            super(view);
            drawNumber = view.findViewById(R.id.drawNumber);
            drawDate = view.findViewById(R.id.drawDate);
            ticketName = view.findViewById(R.id.ticketNameTextView);


            // Each row gets its own ball adapter bound to the game name passed in, so every
            // ticket's grid uses that game's colors.
            ballAdapter = new BallAdapter2(context, gameName);

            RecyclerView recyclerView = view.findViewById(R.id.myGameRecycleView);
            recyclerView.setAdapter(
                    ballAdapter
            );

            // The grid's column count comes from LotteryUtils.getVisibleMinQuantity for this game,
            // and the numbers wrap onto further lines after that many.
            recyclerView.setLayoutManager(
                    new GridLayoutManager(view.getContext(), LotteryUtils.getVisibleMinQuantity(gameName))
            );
            checkButton = view.findViewById(R.id.checkGameBtn);
            Button deleteButton = view.findViewById(R.id.deleteGameBtn);

            // Game-specific controls are switched once, when the holder is built, rather than on
            // each bind, because every row of this adapter shares one game name.
            if (gameName.equals("Timemania")){

                //Não possui botão para checar jogo de timemania
                checkButton.setVisibility(View.GONE);
            }

            monthText = view.findViewById(R.id.myGameMonthTextView);

            //Caso seja a Dia de Sorte, libera a visibilidade do mês do sorteio
            if (gameName.equals("Dia de Sorte")){
                monthText.setVisibility(View.VISIBLE);
            }

            letterText = view.findViewById(R.id.drawLetterDuplasena);
            if (gameName.equals("Dupla Sena")) {
                letterText.setVisibility(View.VISIBLE);
            }

            rightCountText = view.findViewById(R.id.numberOfBallsRightTxt);
            wrongCountText = view.findViewById(R.id.numberOfBallsWrongTxt);
            /* Botão para remover o jogo */
            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is not currently placed in the adapter, so the tap
                    // does nothing.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                        MyGamesFragment fragment = (MyGamesFragment)listener;

                        //Analítica
                        if (fragment.analytics != null) {

                            fragment.analytics.logEvent(
                                   6976357);

                        }

                        /*Executa a remoção do jogo numa thread
                         */
                        Thread deleteGame = new Thread(
                                new DeleteGameRunnable(fragment,
                                        getAdapterPosition()));

                        // The removal runs off the main thread. The position was read when the
                        // runnable was built, so it is the row's position at the moment of the
                        // tap.
                        deleteGame.start();
                    }
                }
            });

            /* Botão para conferir o jogo */
            checkButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Ignored when the row has no position. Otherwise the returned list replaces
                    // the holder's field, and the grid receives it when this holder is next bound.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                        //Confere o jogo
                        selectedNumbers =
                                ((MyGamesFragment)listener).checkGame(getAdapterPosition());

                    }
                }
            });

        }
    }

    /**
     * Read by position in every bind and in getItemCount without a null check, so it has to be
     * assigned before the list is laid out.
     */
    public List<Game> games;
    public final MyGameListener listener;
    public final Context context;
    public final String gameName;

    public MyGameAdapter(Context context, String gameName, MyGameListener listener) {
        this.listener = listener;
        this.context = context;
        this.gameName = gameName;
    }

    @NonNull
    @Override
    public MyGameAdapter.MyGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Cria um novo view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_game, parent, false);
        //Retorna aqui
        return new MyGameViewHolder(view, context, gameName, listener);
    }

    @SuppressLint("SetText" +
            "I18n")
    @Override
    public void onBindViewHolder(@NonNull MyGameAdapter.MyGameViewHolder holder, int position) {
        holder.drawNumber.setText(String.valueOf(games.get(position).drawNumber));
        holder.drawDate.setText(String.valueOf(games.get(position).drawDate));
        // A ticket without a name hides the label, so a reused row never shows the previous
        // ticket's name.
        if (games.get(position).ticketName != null) {
            holder.ticketName.setVisibility(View.VISIBLE);
            holder.ticketName.setText(games.get(position).ticketName);
        } else
            holder.ticketName.setVisibility(View.GONE);


        // The chosen numbers are parsed again on every bind, and the result replaces the nested
        // grid's numbers.
        List<Integer> gameNumbers = LotteryUtils.parseNumbers(games.get(position).ballsChosenList);

        //Atualiza a lista de bolas
        holder.ballAdapter.numbers = gameNumbers;
        // The check result survives only while the holder shows the same ticket. After checking
        // ticket 5, a rebind of ticket 5 still highlights its hits, but binding ticket 8 into that
        // holder starts with none.
        if (holder.gameId != games.get(position).id)
            holder.selectedNumbers = new ArrayList<>();
        holder.gameId = games.get(position).id;
        holder.ballAdapter.selectedNumbers = holder.selectedNumbers;
        // The nested grid is refreshed as a whole because both its numbers and its selection were
        // replaced.
        holder.ballAdapter.notifyDataSetChanged();

        // A null status or "notChecked" takes the unchecked look; any other value takes the
        // checked branch below.
        String gameStatus = games.get(position).resultStatus;


        //Informa o mês do sorteio da dia de sorte
        if (gameName != null && gameName.equals("Dia de Sorte")) {

            // Filled only for the game whose holders made the month view visible.
            holder.monthText.setText(games.get(position).monthDiadesorte);
        }


        //Letra da dupla sena
        if (gameName != null && gameName.equals("Dupla Sena") && games.get(position).drawLetterDuplasena != null)
            holder.letterText.setText(games.get(position).drawLetterDuplasena.toUpperCase());

        // Unchecked look, replaced below for a checked ticket, so a reused holder keeps nothing
        holder.checkButton.setText(R.string.check_game);
        holder.checkButton.setBackgroundColor(ContextCompat.getColor(context, R.color.lotteryPrimary));
        holder.rightCountText.setText("-");
        holder.wrongCountText.setText("-");
        holder.monthText.setTextColor(ContextCompat.getColor(context, R.color.monthNotDrawn));

        //Verifica se o jogo já foi conferido
        if (gameStatus != null && !gameStatus.equals("notChecked")) {

            holder.rightCountText.setText(String.valueOf(games.get(position).rightBallsQtn));
            holder.wrongCountText.setText(String.valueOf(games.get(position).wrongBallsQtn));

            //Caso o jogo tenha sido conferido, exibe as bolas acertadas
            holder.ballAdapter.selectedNumbers =
                    LotteryUtils.parseNumbers(
                            games.get(position).ballsResultList
                    );

            //Verifica o status do jogo
            if (games.get(position).resultStatus.equals("won")) {

                // Only the exact status "won" gets the winning label and color; every other
                // checked status falls to the lost look.
                holder.checkButton.setText(R.string.I_won);
                //Ajusta a cor do botão "Conferir"
                holder.checkButton.setBackgroundColor(
                        ContextCompat.getColor(context,
                                R.color.btnWon
                        )
                );

            } else {

                //Jogo perdido
                holder.checkButton.setText(R.string.I_lost);
                holder.checkButton.setBackgroundColor(
                        ContextCompat.getColor(context,
                                R.color.btnLost
                        )
                );
            }

            if (gameName != null && gameName.equals("Dia de Sorte")) {

                // The month turns to the highlight color only when the ticket's month was drawn;
                // otherwise it keeps the not-drawn color set above.
                if (games.get(position).monthDiadesorteRight){

                    //Muda a cor do texto para informar que o mês foi sorteado
                    holder.monthText.setTextColor(
                            ContextCompat.getColor(context,
                                    R.color.diadesortePri)
                    );

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
