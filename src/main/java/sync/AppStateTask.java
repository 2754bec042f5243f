/*
 * Asks the app-state endpoint, by POST, whether the app is currently usable, and records the
 * answer through AppUtils.saveAppState. The request is built and enqueued on the updater's handler
 * thread. The reply's "state" value selects the flag passed to saveAppState, and "msg" is passed
 * through with it. Errors are only printed, and the updater's listener is not notified on any
 * path.
 */
package sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public class AppStateTask implements Runnable {
    public final DrawUpdater updater;

    public AppStateTask(DrawUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                StringRequest request = new StringRequest(
                        1,
                        "https://draws.example/api/app-state.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jObj = new JSONObject(response);

                                    String state = jObj.getString("state");
                                    String msg = jObj.getString("msg");

                                    // "ok" saves the flag as false and "notOk" saves it as true.
                                    // Any other state, for example "maintenance", saves nothing,
                                    // so the previously stored state stays.
                                    if (state.equals("ok")) {
                                        AppUtils.saveAppState(updater.context, false, msg);
                                    } else if (state.equals("notOk")) {
                                        AppUtils.saveAppState(updater.context, true, msg);
                                    }
                                } catch (JSONException e) {
                                    // A reply missing "state" or "msg" ends here without changing
                                    // the saved state.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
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
