/*
 * On dialog dismissal, this either ends the process when the config asks for it, or marks the
 * config as no longer shown and saves it through AppUtils.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import config.DialogConfig;
import util.AppUtils;

public class DismissListener implements DialogInterface.OnDismissListener{

    //////////////
    // Property //
    //////////////

    public final DialogConfig config;
    public final Activity activity;
    public final Context context;

    //////////////////
    // Constructors //
    //////////////////

    public DismissListener(DialogConfig config, Activity activity, Context context){
        this.config = config;
        this.activity = activity;
        this.context = context;
    }

    ////////////////////////
    // OnDismissListener  //
    ////////////////////////


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // exitApp is cast to Boolean and unboxed, so a null value throws. When it is true,
        // System.exit stops the process and the save below is never reached.
        if ((Boolean) config.exitApp){
            activity.finish();
            System.exit(0);
        }
        config.shown = Boolean.FALSE;
        AppUtils.saveConfig(context,config);
    }
}
