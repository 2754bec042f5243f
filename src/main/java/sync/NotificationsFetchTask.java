/*
 * Loads the user's per-game notification settings from the notifications endpoint (action
 * getUserSubscription) and shows them in the NotificationsActivity held by the updater. The
 * request is built on the updater's handler thread. The reply's data array becomes a list of
 * GameConfig, each holding a game name, an on/off flag and a threshold. Every path, whether
 * success, parse failure or network error, calls showNotifications, with an empty list when
 * nothing could be read. The updater must have been built with an activity that is a
 * NotificationsActivity, or the casts fail.
 */
package sync;

import com.obtemex.lotto.activities.NotificationsActivity;

import app.dialog.GameConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public class NotificationsFetchTask implements Runnable {
    public final DrawUpdater updater;

    public NotificationsFetchTask(DrawUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                StringRequest request = new StringRequest(
                        1,
                        "https://draws.example/api/notifications.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    // A missing "data" key or unparsable array text throws here
                                    // and leads to the empty list in the outer catch.
                                    JSONArray data = new JSONArray(jObj.get("data").toString());

                                    ArrayList<GameConfig> games = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        // The inner try skips only the bad item, so one malformed
                                        // game does not hide the others.
                                        try {
                                            JSONObject item = (JSONObject) data.get(i);
                                            String gameName = item.getString("gameName");
                                            boolean isNotificationActivated = item.getBoolean("isNotificationActivated");
                                            // The threshold is read as a double and narrowed to
                                            // float, which can lose precision for values with many
                                            // digits.
                                            float thresholdValue = (float) item.getDouble("thresholdValue");
                                            GameConfig game = new GameConfig(gameName, isNotificationActivated, thresholdValue);
                                            games.add(game);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ((NotificationsActivity) updater.activity).showNotifications(games);
                                } catch (JSONException e) {
                                    // If the response or its data array cannot be parsed,
                                    // an empty list is shown, as on the error path below.
                                    e.printStackTrace();
                                    ((NotificationsActivity) updater.activity).showNotifications(new ArrayList<GameConfig>());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error shows an empty list instead of leaving the
                                // screen without data.
                                ArrayList<GameConfig> games = new ArrayList<>();
                                ((NotificationsActivity) updater.activity).showNotifications(games);
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
                        params.put("userId", AppUtils.getUserId(updater.context));
                        // The same endpoint also accepts setUserSubscription; this action value
                        // selects the read.
                        params.put("action", "getUserSubscription");
                        params.put("userToken", AppUtils.getUserToken(updater.context));
                        return params;
                    }
                };

                RequestQueues.getInstance(updater.context).addToRequestQueue(request);
            }
        });
    }
}
