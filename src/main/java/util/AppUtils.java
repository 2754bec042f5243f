/*
 * Static helpers over SharedPreferences: two ids made once and kept, the last lottery name, the
 * stored app message, the lock flag with its message and an update flag, plus a Play Store
 * launcher; the counters are plain statics.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.UUID;

import config.DialogConfig;

/**
 * Preference helpers. Like the callers, each preference uses mode 0 with a file and key of one name
 * (the app message shares the "APP_MSG" file), under the AppUtils.class lock.
 */
public class AppUtils {

    /**
     * No method here reads or writes these to preferences; as statics they start at 0 in each
     * process.
     */
    public static int gamesGeneratedCount, gamesSavedCount;

    /** The manifest's versionName. */
    public static String getAppVersion() {
        return "3.1";
    }

    public static String getUserId(Context context) {
        return getOrCreateId(context, "USER_ID");
    }

    public static String getUserToken(Context context) {
        return getOrCreateId(context, "USER_TOKEN");
    }

    // Made once with a random UUID and kept.
    private static String getOrCreateId(Context context, String name) {
        // Holding the class lock across read and write stops two threads both seeing null and
        // storing different ids; apply() updates the in-memory prefs at once, so a later read sees
        // the id before the disk write ends.
        synchronized (AppUtils.class) {
            SharedPreferences prefs = context.getSharedPreferences(name, 0);
            String id = prefs.getString(name, null);
            if (id == null) {
                // USER_ID and USER_TOKEN are generated independently, each from its own random
                // UUID.
                id = UUID.randomUUID().toString();
                prefs.edit().putString(name, id).apply();
            }
            return id;
        }
    }

    /** The last game GameActivity opened, else "Mega-Sena". */
    public static String getDefaultLottery(Context context) {
        synchronized (AppUtils.class) {
            // With nothing stored, the default string is returned and nothing is written.
            return context.getSharedPreferences("LAST_GAME_NAME", 0).getString("LAST_GAME_NAME", "Mega-Sena");
        }
    }

    /** The message AppMessageTask stored; it is enabled and still to be shown while APP_MSG_ACTIVE is true. */
    public static DialogConfig getDialogConfig(Context context) {
        synchronized (AppUtils.class) {
            SharedPreferences prefs = context.getSharedPreferences("APP_MSG", 0);
            DialogConfig config = new DialogConfig();
            // One stored flag feeds both fields, so they always start equal.
            config.enabled = config.shown = prefs.getBoolean("APP_MSG_ACTIVE", false);
            // Missing text keys read as empty strings.
            config.title = prefs.getString("APP_MSG_TITLE", "");
            config.message = prefs.getString("APP_MSG_BODY", "");
            config.type = prefs.getString("APP_MSG_TYPE", "");
            config.url = prefs.getString("APP_MSG_PAYLOAD", "");
            config.exitApp = prefs.getBoolean("APP_MSG_CLOSE_APP", false);
            return config;
        }
    }

    /** A message no longer to be shown stays off until AppMessageTask stores an active one again. */
    public static void saveConfig(Context context, DialogConfig config) {
        synchronized (AppUtils.class) {
            // Example: enabled true and shown false store APP_MSG_ACTIVE false, so the next
            // getDialogConfig returns both flags false.
            context.getSharedPreferences("APP_MSG", 0).edit()
                    .putBoolean("APP_MSG_ACTIVE", config.enabled && config.shown)
                    .putString("APP_MSG_TITLE", config.title)
                    .putString("APP_MSG_BODY", config.message)
                    .putString("APP_MSG_TYPE", config.type)
                    .putString("APP_MSG_PAYLOAD", config.url)
                    .putBoolean("APP_MSG_CLOSE_APP", config.exitApp)
                    .apply();
        }
    }

    public static boolean isLocked(Context context) {
        synchronized (AppUtils.class) {
            return context.getSharedPreferences("APP_LOCKED", 0).getBoolean("APP_LOCKED", false);
        }
    }

    public static void saveAppState(Context context, boolean locked, String msg) {
        synchronized (AppUtils.class) {
            // Lock flag and message go to two separate files, each with its own apply(), both
            // written while holding the class lock.
            context.getSharedPreferences("APP_LOCKED", 0).edit().putBoolean("APP_LOCKED", locked).apply();
            context.getSharedPreferences("APP_LOCKED_MSG", 0).edit().putString("APP_LOCKED_MSG", msg).apply();
        }
    }

    public static void setAppUpdateState(Context context, boolean state) {
        synchronized (AppUtils.class) {
            context.getSharedPreferences("APP_UPDATE_STATE", 0).edit().putBoolean("APP_UPDATE_STATE", state).apply();
        }
    }

    /**
     * Opens the app's store page. With storeOnly, only the Play Store app may open it, so a missing
     * store throws ActivityNotFoundException to the caller.
     */
    public static void openStorePage(Activity activity, boolean storeOnly) {
        // A market: link with the app's package id; without storeOnly any installed app handling
        // such links may open it, and if none does, startActivity throws the same exception.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (storeOnly) intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }
}
