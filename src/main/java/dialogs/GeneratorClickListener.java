package dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the "generate from statistics" dialog.
 */
public class GeneratorClickListener implements View.OnClickListener {
    public final GeneratorDialog generatorDialog;
    public final AlertDialog dialog;

    public GeneratorClickListener(GeneratorDialog generatorDialog, AlertDialog dialog) {
        this.generatorDialog = generatorDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
