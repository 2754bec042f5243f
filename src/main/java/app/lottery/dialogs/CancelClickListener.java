package app.lottery.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the save-options dialog without saving.
 */
public class CancelClickListener implements View.OnClickListener {
    public final SaveOptions saveOptions;
    public final AlertDialog dialog;

    public CancelClickListener(SaveOptions saveOptions, AlertDialog dialog) {
        this.saveOptions = saveOptions;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
