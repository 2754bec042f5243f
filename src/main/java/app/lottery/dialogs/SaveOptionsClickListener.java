/*
 * Checks the chosen option, copies the typed name into the shared Game, then on a new thread
 * inserts one MyGames row per target draw through save() and finally posts a toast and the dismiss
 * back to the clicking thread. save() rewrites the same Game object for each draw before inserting
 * it.
 */
package app.lottery.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import app.lottery.LotteryGames;
import app.lottery.data.Game;

/**
 * Saves the ticket for the chosen option on a worker thread: the next draw, each draw of the
 * stubborn range, or the typed draw. SaveGameTask already stored Dupla Sena part "a" for the next
 * draw and left the game on part "b".
 */
public class SaveOptionsClickListener implements View.OnClickListener {
    public final SaveOptions saveOptions;
    public final EditText ticketName;
    public final Game game;
    public final RadioGroup radioGroup;
    public final Context context;
    public final AlertDialog dialog;
    public final EditText otherDraw;

    public SaveOptionsClickListener(SaveOptions saveOptions, EditText ticketName, Game game, RadioGroup radioGroup,
                                    Context context, AlertDialog dialog, EditText otherDraw) {
        this.saveOptions = saveOptions;
        this.ticketName = ticketName;
        this.game = game;
        this.radioGroup = radioGroup;
        this.context = context;
        this.dialog = dialog;
        this.otherDraw = otherDraw;
    }

    @Override
    public void onClick(View view) {
        // Both inputs are read here on the UI thread and captured as finals for the worker;
        // choosing another draw with a blank number shows a toast and leaves the dialog open.
        final int option = radioGroup.getCheckedRadioButtonId();
        final String otherNumber = otherDraw.getText().toString().trim();
        if (option == R.id.otherDrawRadioButton && otherNumber.isEmpty()) {
            Toast.makeText(context, "Informe o número do concurso", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = ticketName.getText().toString();
        // A blank name is stored as null rather than an empty string.
        game.ticketName = name.isEmpty() ? null : name;
        // Bound to the clicking thread's looper, so the toast and dismiss run there once the
        // inserts finish.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reuses the shared database when it is already open, else opens it here.
                AppDatabase database = LotteryGames.database != null ? LotteryGames.database : LotteryGames.initDatabase(context);
                int first = saveOptions.nextDrawNumber;
                if (option == R.id.stubbornRadioButton) {
                    // Inclusive loop: nextDrawNumber 2500 with stubbornTimes 2 saves draws 2500,
                    // 2501 and 2502; only 2500 gets the known date, the others "?".
                    for (int number = first; number <= first + saveOptions.stubbornTimes; number++)
                        save(database, number, number == first ? saveOptions.nextDrawDate : "?");
                } else if (option == R.id.otherDrawRadioButton) {
                    save(database, Integer.parseInt(otherNumber), "?");
                } else {
                    save(database, first, saveOptions.nextDrawDate);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.game_saved, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Inserts the ticket for one draw; Dupla Sena gets part "a" too, except on the next draw.
     */
    public void save(AppDatabase database, int number, String date) {
        game.drawNumber = number;
        game.drawDate = date;
        // Example: saving Dupla Sena for draw 2501 while the next draw is 2500 inserts part "a",
        // then part "b"; for 2500 only the current letter is inserted. The shared game keeps the
        // last draw's values afterwards.
        if (game.gameName.equals("Dupla Sena") && number != saveOptions.nextDrawNumber) {
            game.drawLetterDuplasena = "a";
            database.getGameDao().insertMyGames(game);
            game.drawLetterDuplasena = "b";
        }
        database.getGameDao().insertMyGames(game);
    }
}
