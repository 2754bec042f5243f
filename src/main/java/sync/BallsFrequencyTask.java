/*
 * Refreshes one game's ball-frequency statistics from the web service when the stored expiration
 * allows it. run() executes on a background thread and reads the stored expiration there. It then
 * posts the request to the updater's handler. A successful reply hands the data to
 * BallsFrequencySaveTask on a new thread. Every path ends with the listener receiving
 * onUpdateDone(""): directly on skip or failure, and through the save task on success.
 */
package sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public class BallsFrequencyTask implements Runnable {
    public final DrawUpdater updater;
    public final String gameName;

    public BallsFrequencyTask(DrawUpdater updater, String gameName) {
        this.updater = updater;
        this.gameName = gameName;
    }

    @Override
    public void run() {
        // The stored value is a yyMMddHHmm number, the same format isNotExpired builds for the
        // current time.
        double expirationDate = updater.database.getGameDao().getExpirationDate("balls_frequency", gameName);
        // isNotExpired returns true when the stored time is at or before now, so a value still in
        // the future skips the fetch. The listener is still notified so the caller finishes.
        if (!DrawUpdater.isNotExpired(updater, expirationDate))  {
            updater.handler.post(new Runnable() {
                @Override
                public void run() {
                    updater.listener.onUpdateDone("");
                }
            });
            return;
        }

        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                StringRequest request = new StringRequest(
                        1,
                        "https://draws.example/api/balls-frequency.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jObj = new JSONObject(response);

                                    // The new expiration is saved before the data is parsed, so it
                                    // stays recorded even if the data array below fails to parse.
                                    Double expirationDate = jObj.getDouble("expirationDate");
                                    DrawUpdater.saveExpiration(updater, "balls_frequency", gameName, expirationDate);

                                    String state = jObj.getString("state");
                                    String msg = jObj.getString("msg");
                                    // Only "notOk" is recorded here. Any other state leaves the
                                    // saved app state unchanged.
                                    if (state.equals("notOk")) {
                                        AppUtils.saveAppState(updater.context, true, msg);
                                    }

                                    // Reparsing the value's text accepts both a JSON array and a
                                    // string that contains array text.
                                    JSONArray data = new JSONArray(jObj.get("data").toString());
                                    // No listener call here; the save task posts onUpdateDone
                                    // after its database writes.
                                    new Thread(new BallsFrequencySaveTask(updater, gameName, data)).start();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Parse failures still notify the listener, so the caller is
                                    // never left waiting.
                                    updater.listener.onUpdateDone("");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                updater.listener.onUpdateDone("");
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // gameName is the only parameter that distinguishes this request from the
                        // app-wide ones.
                        params.put("gameName", gameName);
                        params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
                        params.put("userId", AppUtils.getUserId(updater.context));
                        params.put("userToken", AppUtils.getUserToken(updater.context));
                        return params;
                    }
                };

                RequestQueues.getInstance(updater.context).addToRequestQueue(request);
            }
        });
    }
}
