/*
 * Holds the milestone counts as two static lists and shows a rating prompt on the given activity,
 * whose positive button opens the Play Store page and whose negative button only closes the
 * dialog.
 */
package app.lottery.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import util.AppUtils;

/** The counts of generated and saved games at which the user is invited to rate the app. */
public class MilestoneChecker {

    /**
     * Arrays.asList gives fixed-size lists: entries can be replaced, but adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<Integer> generatedMilestones = Arrays.asList(10, 50, 100, 500, 1000);
    public static List<Integer> savedMilestones = Arrays.asList(5, 20, 50, 100, 500);

    public static void showMilestone(Context context, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Está gostando do app?")
                .setMessage("Avalie-nos na loja, isso nos ajuda muito!")
                .setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With storeOnly true a device without the Play Store throws here; it is
                        // swallowed, so the tap just closes the dialog.
                        try {
                            AppUtils.openStorePage(activity, true);
                        } catch (ActivityNotFoundException e) {}
                    }
                })
                .setNegativeButton("Agora não", null)
                .show();
    }
}
