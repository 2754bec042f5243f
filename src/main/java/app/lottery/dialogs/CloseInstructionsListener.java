package app.lottery.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the instructions dialog.
 */
public class CloseInstructionsListener implements View.OnClickListener {
    public final InstructionsDialog instructionsDialog;
    public final AlertDialog dialog;

    public CloseInstructionsListener(InstructionsDialog instructionsDialog, AlertDialog dialog) {
        this.instructionsDialog = instructionsDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
