/*
 * Sends the user's notification subscriptions to the notifications endpoint with action
 * setUserSubscription. The POST is built and enqueued on the updater's handler thread. Both
 * callbacks are empty, so success and failure produce the same result for the caller: no listener
 * call, no stored state and no retry from this class. The subscriptions text is sent exactly as
 * the caller passed it.
 */
package sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import util.AppUtils;

public class SubscriptionUpdateTask implements Runnable {
    public final DrawUpdater updater;
    /**
     * The format of this string is set by the caller; this class only forwards it as one form
     * field.
     */
    public final String subscriptions;

    public SubscriptionUpdateTask(DrawUpdater updater, String subscriptions) {
        this.updater = updater;
        this.subscriptions = subscriptions;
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
                                // nothing to do
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // nothing to do
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
                        params.put("userId", AppUtils.getUserId(updater.context));
                        params.put("action", "setUserSubscription");
                        params.put("userToken", AppUtils.getUserToken(updater.context));
                        // The only field not shared with the read request, and the one carrying
                        // the new settings.
                        params.put("subscriptions", subscriptions);
                        return params;
                    }
                };

                RequestQueues.getInstance(updater.context).addToRequestQueue(request);
            }
        });
    }
}
