// Stand-in for the store's in-app update info.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // Ignores appUpdateType, so an available update counts as allowed for every type.
        return availability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
