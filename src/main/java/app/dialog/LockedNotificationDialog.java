/*
 * Shows a dialog whose message is read from the APP_LOCKED_MSG shared preferences entry, using a
 * layout inflated into the activity's notification scroll view. When asked to, it ends the process
 * once the dialog is dismissed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtemex.lotto.R;
import util.AppUtils;

public class LockedNotificationDialog {

    ////////////
    // Method //
    ////////////

    public static void show(final Activity activity, Boolean exitApp){

        // Get context
        final Context context = activity.getApplicationContext();

        // View inflater object.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.inside_gx_notification,
                (ViewGroup) activity.findViewById(R.id.notificationScrollView));

        // MessageBody
        TextView msgBody = view.findViewById(R.id.msgBodyTextView);

        // The read happens under the AppUtils class lock, so it is serialized with any other code
        // synchronized on that class. A missing entry shows an empty message.
        String message;
        synchronized (AppUtils.class) {
            message = context.getSharedPreferences("APP_LOCKED_MSG", 0).getString("APP_LOCKED_MSG", "");
        }
        msgBody.setText(message);

        // Show dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setView(view);

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        // exitApp is a Boolean and is unboxed here, so null throws. On dismissal the activity
        // finishes and System.exit ends the whole process.
        if (exitApp) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.finish();
                    System.exit(0);
                }
            });
        }
    }
}
