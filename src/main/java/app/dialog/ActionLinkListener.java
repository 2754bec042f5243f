/*
 * Opens the stored URL when a dialog is dismissed, choosing how by the action string.
 * actionPlayStoreLink opens it through the Play Store app, and actionWebLink opens it through any
 * app that handles viewing. Any other action, or a null URL, does nothing.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class ActionLinkListener implements DialogInterface.OnDismissListener {

    //////////////
    // Property //
    //////////////

    public final String action;
    public final String url;
    public final Activity activity;

    //////////////////
    // Constructors //
    //////////////////

    public ActionLinkListener(String action, String url, Activity activity){
        this.action = action;
        this.url = url;
        this.activity = activity;
    }

    ////////////////////////
    // OnDismissListener  //
    ////////////////////////

    @Override
    public void onDismiss(DialogInterface dialog) {
        // action must be non-null because equals is called on it. If the Play Store app is
        // missing, the exception is swallowed and nothing opens; there is no fallback to another
        // app.
        if (action.equals("actionPlayStoreLink") && url != null){
            try{
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                .setPackage("com.android.vending"));
            }catch (ActivityNotFoundException e){
                // Ignore... nothing happens
            }
        }else if (action.equals("actionWebLink") && url != null){
            try{
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }catch (ActivityNotFoundException e){
                // Ignore ... nothing happens
            }
        }
    }
}
