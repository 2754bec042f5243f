/*
 * Dismissing comes from DismissClickListener built on the given dialog; the InstructionsDialog
 * with its adapter and list is kept in a final field.
 */
package app.lottery.dialogs;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DismissClickListener;

/**
 * Closes the instructions dialog.
 */
public class CloseInstructionsListener extends DismissClickListener {
    public final InstructionsDialog instructionsDialog;

    public CloseInstructionsListener(InstructionsDialog instructionsDialog, AlertDialog dialog) {
        super(dialog);
        this.instructionsDialog = instructionsDialog;
    }
}
