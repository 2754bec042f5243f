/*
 * Dismissing comes from DismissClickListener; no insert happens on this path, so the ticket
 * prepared in the dialog is not stored.
 */
package app.lottery.dialogs;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DismissClickListener;

/**
 * Closes the save-options dialog without saving.
 */
public class CancelClickListener extends DismissClickListener {
    public final SaveOptions saveOptions;

    public CancelClickListener(SaveOptions saveOptions, AlertDialog dialog) {
        super(dialog);
        this.saveOptions = saveOptions;
    }
}
