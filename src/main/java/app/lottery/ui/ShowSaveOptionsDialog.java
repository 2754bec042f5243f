/*
 * Builds and shows, on the handler's thread, the save-options dialog for a ticket that
 * SaveGameTask has prepared. A SaveOptions object starts with the next draw number and date from
 * the game and is shared by every listener wired here. The radio group switches the option
 * containers, the increment and decrement buttons change the repeat count and its draw-range text,
 * and the OK listener gets the name field, draw choice, other-draw field and game.
 */
package app.lottery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.lottery.data.Game;
import app.lottery.dialogs.CancelClickListener;
import app.lottery.dialogs.DecrementListener;
import app.lottery.dialogs.DrawOptionListener;
import app.lottery.dialogs.IncrementListener;
import app.lottery.dialogs.SaveOptions;
import app.lottery.dialogs.SaveOptionsClickListener;

import com.obtemex.lotto.R;

public class ShowSaveOptionsDialog implements Runnable {
    public final SaveGameTask task;
    public ShowSaveOptionsDialog(SaveGameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Fragment fragment = this.task.fragment;
        Game game = this.task.game;
        int ZERO = GameGeneratorFragment.ZERO;
        SaveOptions saveOptions = new SaveOptions();
        Context context = fragment.requireContext();
        View parentLayout = fragment.requireView();
        saveOptions.nextDrawNumber = game.drawNumber;
        saveOptions.nextDrawDate = game.drawDate;
        LayoutInflater inflater = LayoutInflater.from(context);
// Inflate the save options layout
        View dialogLayout = inflater.inflate(R.layout.save_game_options_dialog, parentLayout.findViewById(R.id.saveGameOptionsDialogConstraintLayout));

// Create the dialog builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setView(dialogLayout);

// Create the dialog
        androidx.appcompat.app.AlertDialog dialog = builder.create();

// Get the references to the UI components inside the layout
        EditText gameNameDetermined;
        ConstraintLayout nextGameCont, stubbornCont, otherDrawCont;
        TextView nextDrawTextView, nextDrawDateTextView, stubbornGameTimesTextView, stubbornGameRangeDrawsTextView;
        Button incrementStubbornBtn, decrementStubbornBtn;
        EditText otherDrawQtn;
        RadioGroup drawsOptionRadioGroup;
        Button okButton, cancelButton;

        gameNameDetermined = dialogLayout.findViewById(R.id.gameNameEditText);
        nextGameCont = dialogLayout.findViewById(R.id.nextGameContainer);
        stubbornCont = dialogLayout.findViewById(R.id.stubbornContainer);
        otherDrawCont = dialogLayout.findViewById(R.id.otherDrawContainer);

        nextDrawTextView = dialogLayout.findViewById(R.id.nextDrawTextView);
        nextDrawDateTextView = dialogLayout.findViewById(R.id.nextDrawDateTextView);
        nextDrawTextView.setText(String.valueOf(saveOptions.nextDrawNumber));
        nextDrawDateTextView.setText(saveOptions.nextDrawDate);

        stubbornGameTimesTextView = dialogLayout.findViewById(R.id.stubbornTimesTextView);
        stubbornGameRangeDrawsTextView = dialogLayout.findViewById(R.id.stubbornDrawsRangeTextView);
        incrementStubbornBtn = dialogLayout.findViewById(R.id.incrementStubbornBtn);
        decrementStubbornBtn = dialogLayout.findViewById(R.id.decrementStubbornBtn);
        // Initial labels show the repeat count followed by X, and a range from the next draw to
        // next plus that count. For example, next draw 100 with count 2 gives Concurso 100 ao 102.
        stubbornGameTimesTextView.setText(saveOptions.stubbornTimes + "X");
        stubbornGameRangeDrawsTextView.setText("Concurso " + String.valueOf(saveOptions.nextDrawNumber) + " ao " + String.valueOf(saveOptions.nextDrawNumber + saveOptions.stubbornTimes));

        otherDrawQtn = dialogLayout.findViewById(R.id.otherDrawEditText);
        // The hint suggests the draw after the next one, e.g. 101 when the next is 100.
        otherDrawQtn.setHint("Ex: " + String.valueOf(saveOptions.nextDrawNumber + 1));

        drawsOptionRadioGroup = dialogLayout.findViewById(R.id.drawOptionsRadioGroup);

        okButton = dialogLayout.findViewById(R.id.optSaveGameBtn);
        cancelButton = dialogLayout.findViewById(R.id.optCancelBtn);

// Set an onCheckedChangeListener for the RadioGroup
        drawsOptionRadioGroup.setOnCheckedChangeListener(new DrawOptionListener(saveOptions, nextGameCont, stubbornCont, otherDrawCont));

// Set an onClickListener for the increment button
        incrementStubbornBtn.setOnClickListener(new IncrementListener(saveOptions, stubbornGameTimesTextView, stubbornGameRangeDrawsTextView));

// Set an onClickListener for the decrement button
        decrementStubbornBtn.setOnClickListener(new DecrementListener(saveOptions, stubbornGameTimesTextView, stubbornGameRangeDrawsTextView));

// Set an onClickListener for the button
        okButton.setOnClickListener(new SaveOptionsClickListener(saveOptions, gameNameDetermined, game, drawsOptionRadioGroup, context, dialog, otherDrawQtn));
        cancelButton.setOnClickListener(new CancelClickListener(saveOptions, dialog));

// Show the dialog
        dialog.show();
    }
}
