/*
 * Sends a POST request to the app-message endpoint with the user's identity and app version, and
 * stores the reply's message fields in the "APP_MSG" shared preferences when the message is marked
 * active. run() only posts the request-building work to the updater's handler, so the request is
 * created and enqueued on that handler's thread. The reply is handled later in the Volley
 * listener. Failed requests are ignored, and nothing is reported to the updater's listener.
 */
package sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public class AppMessageTask implements Runnable {
    public final DrawUpdater updater;

    public AppMessageTask(DrawUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.handler.post(new Runnable() {
            @Override
            public void run() {
                // In Volley's Request.Method constants, 1 is POST, so the map returned by
                // getParams below is sent as the form body.
                StringRequest request = new StringRequest(
                        1,
                        "https://messages.example/api/app-message.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jObj = new JSONObject(response);

                                    // Each getBoolean or getString here throws JSONException when
                                    // its key is missing or has the wrong type, so a reply lacking
                                    // any of the six fields stores nothing.
                                    boolean active = jObj.getBoolean("active");
                                    String title = jObj.getString("title");
                                    String body = jObj.getString("body");
                                    String type = jObj.getString("type");
                                    String payload = jObj.getString("payload");
                                    Boolean closeApp = jObj.getBoolean("closeApp");

                                    // Only an active message is written. An inactive reply leaves
                                    // the earlier stored values in place, so this code never sets
                                    // APP_MSG_ACTIVE to false.
                                    if (active) {
                                        Context context = updater.context;
                                        // Serialises this edit with any other code that
                                        // synchronises on the AppUtils class monitor.
                                        synchronized (AppUtils.class) {
                                            // Mode 0 is Context.MODE_PRIVATE. apply() below writes
                                            // asynchronously, so the commit is not finished when
                                            // this block exits.
                                            SharedPreferences.Editor editor = context.getSharedPreferences("APP_MSG", 0).edit();
                                            editor.putBoolean("APP_MSG_ACTIVE", active);
                                            editor.putString("APP_MSG_TITLE", title);
                                            editor.putString("APP_MSG_BODY", body);
                                            editor.putString("APP_MSG_TYPE", type);
                                            editor.putString("APP_MSG_PAYLOAD", payload);
                                            editor.putBoolean("APP_MSG_CLOSE_APP", closeApp);
                                            editor.apply();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // The source value is the fixed prefix followed by the app version, the
                        // same format the other sync requests send.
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
