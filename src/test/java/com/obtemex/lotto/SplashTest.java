/*
 * Robolectric tests of the start screen and of ActionLinkListener. A plain launch must load the
 * next draws into the Room database, start MainActivity and finish. A launch with notification
 * extras must open the store page for this app when an update is required, show the message body
 * in a dialog, and stay open until the dialog is dismissed, which then opens the notification's
 * link. nextView() takes view intents off the application's started-activity queue, and that queue
 * is how each test sees what the code opened.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obtemex.lotto.activities.MainActivity;
import com.obtemex.lotto.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ActionLinkListener;

import app.lottery.LotteryGames;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashFetchesDataAndOpensHome() throws Exception {
        // TestEnv.server() resets "active" to false, so this test sets it after that call; the
        // last wait expects the fetched message to leave the dialog config enabled.
        TestEnv.server().settings.setProperty("active", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array, because the lambda may only capture effectively final locals; the
        // condition stores the intent it finds there.
        Intent[] next = new Intent[1];
        TestEnv.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The Room read goes through offMain, since Room refuses queries on the main thread; the
        // seven rows are one next draw for each game the server lists.
        assertEquals(7, (int) TestEnv.offMain(() -> LotteryGames.database.getGameDao().getAllNextDraws().size()));
        TestEnv.waitFor(() -> (Boolean) AppUtils.getDialogConfig(splash).enabled);
    }

    @Test
    public void notificationExtrasShowMessageOpenStoreAndLinkOnDismiss() throws Exception {
        // Called only to start the server, point the app at it and reset its flags.
        TestEnv.server();
        String link = "https://play.google.com/store/apps/details?id=org.example";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("isUpdateRequired", "true")
                .putExtra("notificationBodyKey", "Sorteio especial hoje")
                .putExtra("notificationActionKey", "actionPlayStoreLink")
                .putExtra("notificationActionPayloadKey", link);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The first view intent is the market page for the app's own package, caused by
        // isUpdateRequired, not by the notification's payload link.
        Intent store = nextView();
        assertEquals(Uri.parse("market://details?id=com.obtemex.lotto"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
        // Mode 0 is MODE_PRIVATE; the flag is read from a file and a key that share one name.
        assertTrue(splash.getSharedPreferences("APP_UPDATE_STATE", 0).getBoolean("APP_UPDATE_STATE", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorteio especial hoje", ((TextView) dialog.findViewById(R.id.msgBodyTextView)).getText().toString());
        // loading ends while the message is open: the splash waits for it
        for (int i = 0; i < 1000 && TestEnv.offMain(() -> LotteryGames.database.getGameDao().getAllNextDraws().size()) < 7; i++) {
            // Up to 1000 rounds of about 10 ms each, running main-looper work until the database
            // holds all seven next draws.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The extra pause and idle let any work that follows the load run, so the checks below
        // show that the splash held back rather than simply not having got that far yet.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // No view intent yet: the payload link may open only after the dismiss.
        assertNull(nextView());
        dialog.dismiss();
        // Dismissing runs the dialog's dismiss listener, and idling the looper runs what it posts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextView();
        assertEquals(Uri.parse(link), opened.getData());
        // The store link is opened in the com.android.vending package, while the web action below
        // is left with no package.
        assertEquals("com.android.vending", opened.getPackage());
        TestEnv.waitFor(splash::isFinishing);
    }

    @Test
    public void actionLinkWebOpensAnyViewerOtherwiseNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onDismiss gets a null dialog, which the listener must not touch; a web action opens its
        // URL with no target package, so any viewer can handle it.
        new ActionLinkListener("actionWebLink", "https://www.example.com/x", activity).onDismiss(null);
        Intent web = nextView();
        assertEquals(Uri.parse("https://www.example.com/x"), web.getData());
        assertNull(web.getPackage());
        // A null payload for either action, or an action it does not know, starts nothing; one
        // nextView() after all three calls proves this, because it drains the whole queue.
        new ActionLinkListener("actionWebLink", null, activity).onDismiss(null);
        new ActionLinkListener("actionPlayStoreLink", null, activity).onDismiss(null);
        new ActionLinkListener("otherAction", "https://www.example.com/x", activity).onDismiss(null);
        assertNull(nextView());
    }

    /** The next started view intent, skipping others (the home screen). */
    private static Intent nextView() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes each intent it returns, so the skipped ones are used up
        // and a later call sees only newer starts.
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }
}
