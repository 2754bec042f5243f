/*
 * Dismissing comes from DismissClickListener built on the given dialog; the GeneratorDialog is
 * kept in a final field.
 */
package dialogs;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DismissClickListener;

/**
 * Closes the "generate from statistics" dialog.
 */
public class GeneratorClickListener extends DismissClickListener {
    public final GeneratorDialog generatorDialog;

    public GeneratorClickListener(GeneratorDialog generatorDialog, AlertDialog dialog) {
        super(dialog);
        this.generatorDialog = generatorDialog;
    }
}
