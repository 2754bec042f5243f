/*
 * Click handler for a dialog button. When the config type is link, it opens config.url, preferring
 * the Play Store app for play.google.com addresses. It then dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import config.DialogConfig;

public class LinkClickListener implements View.OnClickListener {

    public final DialogConfig config;
    public final Activity activity;
    public final AlertDialog dialog;

    //////////////////
    // Constructors //
    //////////////////

    public LinkClickListener(DialogConfig config, Activity activity, AlertDialog dialog){
        this.config = config;
        this.activity = activity;
        this.dialog = dialog;
    }

    ///////////////////
    // OnClickMethod //
    ///////////////////

    @Override
    public void onClick(View view) {

        // Any other type goes straight to dismissing. A null type or url makes the call throw
        // before dismiss runs.
        if (((String) config.type).equals("link")){
            // This is a plain substring check, so any URL containing play.google.com anywhere
            // takes the Play Store path.
            if (((String) config.url).contains("play.google.com")){
                try{
                    // Try first with play store
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse((String) config.url)).setPackage("com.android.vending"));
                }catch (ActivityNotFoundException e){
                    // No play store, open the link with any app
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) config.url)));
                }
            }else{
                // Case web
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) config.url)));
            }
        }
        // This runs after the start attempt, so dismiss listeners on the dialog fire only once the
        // link intent has been sent.
        dialog.dismiss();
    }
}
