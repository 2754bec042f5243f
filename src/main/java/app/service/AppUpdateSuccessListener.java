/*
 * Receives the store's update info for the given activity and, only for an immediate update, hands
 * the flow to the AppUpdateManager.
 */
package app.service;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/** Starts the immediate update flow (request 123597) when the store reports an allowed update. */
public class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final AppUpdateManager manager;
    public final Activity activity;

    public AppUpdateSuccessListener(AppUpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both checks are needed: an update that allows only the flexible type, or none at all,
        // starts nothing.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            // The activity later receives the flow's result under this request code.
            manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 123597);
        }
    }
}
