// Stand-in for the store's in-app update factory; "no update" unless a test calls setUpdateAvailable(true).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    static boolean updateAvailable;

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    /**
     * Exists only in this stub; getAppUpdateInfo reads this flag.
     */
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }
}
