/*
 * All three references are final and fixed at construction; the GeneratorDialog is kept beside the
 * listener and the AlertDialog.
 */
package dialogs;

import androidx.appcompat.app.AlertDialog;

import adapters.StatisticsAdapter;

/**
 * What a statistics card tap needs: the dialog's listener and the dialog to close.
 */
public class GeneratorAction implements StatisticsAdapter.StatisticsListener {
    public final GeneratorDialog generatorDialog;
    public final GeneratorDialog.GeneratorDialogListener listener;
    public final AlertDialog dialog;

    public GeneratorAction(GeneratorDialog generatorDialog, GeneratorDialog.GeneratorDialogListener listener, AlertDialog dialog) {
        this.generatorDialog = generatorDialog;
        this.listener = listener;
        this.dialog = dialog;
    }
}
