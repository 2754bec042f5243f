/*
 * Click handler that only dismisses the given dialog, so any dismiss listeners set on that dialog
 * run when the view is clicked.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    //////////////////
    // Constructors //
    //////////////////

    public DismissClickListener(AlertDialog dialog){
        this.dialog = dialog;
    }

    ///////////////////
    // OnClickMethod //
    ///////////////////

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
