/*
 * Robolectric tests of NotificationsActivity against the ApiServer from TestEnv.server(), each
 * reading the screen's state after loading, editing or leaving. open() builds the activity and
 * runs the main looper until the load has either filled the adapter or shown the no-internet
 * layout. row() brings a list position into view and returns its holder. sent() waits for the list
 * the activity posts for the current user id and indexes it by gameName. The tests edit rows,
 * finish the activity to make it send, and then check what the server stored; a second open() in
 * the same test reads that stored list back.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obtemex.lotto.activities.NotificationsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import adapters.NotificationAdapter;
import api.ApiServer;
import app.dialog.GameConfig;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    /**
     * Waits for either of two outcomes, a filled adapter after a good load or the no-internet
     * layout after a failed one, so callers must check which one happened; waitFor fails the test
     * after 10 s if neither comes.
     */
    static NotificationsActivity open() throws Exception {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        TestEnv.waitFor(() -> activity.notificationsAdapter != null || activity.noInternetLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Scrolling comes first because RecyclerView only makes holders for positions it has laid out,
     * and findViewHolderForAdapterPosition gives null for the rest; the wait runs the looper until
     * the layout pass binds this position.
     */
    static NotificationAdapter.NotificationViewHolder row(NotificationsActivity activity, int position) throws InterruptedException {
        activity.notificationsRecyclerView.scrollToPosition(position);
        TestEnv.waitFor(() -> activity.notificationsRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return (NotificationAdapter.NotificationViewHolder) activity.notificationsRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Blocks until the server holds an entry under this app's user id, then parses the stored text
     * as a JSON array; a repeated gameName keeps only its last object.
     */
    static Map<String, JSONObject> sent(ApiServer server) throws Exception {
        String userId = AppUtils.getUserId(RuntimeEnvironment.getApplication());
        TestEnv.waitFor(() -> server.subscriptions.containsKey(userId));
        JSONArray items = new JSONArray(server.subscriptions.get(userId));
        Map<String, JSONObject> byGame = new HashMap<>();
        for (int i = 0; i < items.length(); i++) byGame.put(items.getJSONObject(i).getString("gameName"), items.getJSONObject(i));
        return byGame;
    }

    @Test
    public void loadsEditsAndSendsSettingsOnLeaving() throws Exception {
        ApiServer server = TestEnv.server();
        NotificationsActivity activity = open();
        // Seven settings arrive, one per game in the server's list, and both the loading and the
        // error layouts are hidden.
        assertEquals(7, activity.notifications.size());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());

        NotificationAdapter.NotificationViewHolder megaSena = row(activity, 0);
        // The row shows "M.Sena", while the same game is sent under the gameName "Mega-Sena"
        // below.
        assertEquals("M.Sena", megaSena.gameName.getText().toString());
        assertFalse(megaSena.enabledSwitch.isChecked());
        // The switch was just asserted off, so the click turns Mega-Sena on.
        megaSena.enabledSwitch.performClick();
        // The assertions below show that row 2 is Quina and row 3 is Lotomania; "." does not parse
        // as a number, and it is sent as threshold 0.
        row(activity, 2).minValueInput.setText("5000");
        row(activity, 3).minValueInput.setText(".");
        // No save button is pressed: finishing the activity alone must make it post all seven
        // settings.
        activity.finish();

        Map<String, JSONObject> sent = sent(server);
        assertEquals(7, sent.size());
        assertTrue(sent.get("Mega-Sena").getBoolean("isNotificationActivated"));
        assertEquals(5000, sent.get("Quina").getDouble("thresholdValue"), 0);
        // Changing Quina's threshold does not switch its notification on, and Lotofácil, left
        // alone, keeps the 1000000 it was loaded with.
        assertFalse(sent.get("Quina").getBoolean("isNotificationActivated"));
        assertEquals(1000000, sent.get("Lotofácil").getDouble("thresholdValue"), 0);
        assertEquals(0, sent.get("Lotomania").getDouble("thresholdValue"), 0);
    }

    @Test
    public void failedLoadShowsEmptyViewAndRetryLoads() throws Exception {
        // With failAll set, every request answers HTTP 500, so the first load fails.
        TestEnv.server().failAll = true;
        NotificationsActivity activity = open();
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        // After a failed load, the loading layout stays visible under the no-internet one.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());

        TestEnv.server().failAll = false;
        // failAll is cleared before the retry, so the fetch button's reload succeeds and both
        // layouts are hidden again.
        activity.fetchButton.performClick();
        TestEnv.waitFor(() -> activity.notifications.size() == 7);
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void badItemIsSkippedAndTheRestShown() throws Exception {
        ApiServer server = TestEnv.server();
        NotificationsActivity first = open();
        // A 40-digit value; the assertion below expects Dia de Sorte to be sent without any
        // thresholdValue key.
        row(first, 6).minValueInput.setText("9999999999999999999999999999999999999999");
        first.finish();
        assertFalse(sent(server).get("Dia de Sorte").has("thresholdValue"));

        // The second open reads back the list stored by the first; the item without a threshold is
        // dropped, leaving six, and the screen shows the rest instead of the error layout.
        NotificationsActivity second = open();
        assertEquals(6, second.notifications.size());
        for (GameConfig setting : second.notifications) assertFalse(setting.gameName.equals("Dia de Sorte"));
        assertEquals(View.GONE, second.noInternetLayout.getVisibility());
        assertEquals("M.Sena", row(second, 0).gameName.getText().toString());
    }
}
