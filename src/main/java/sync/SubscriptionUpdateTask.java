package sync;

import e2.p_2;
import e2.t_2;
import f2.j_2;

import java.util.HashMap;
import java.util.Map;

import util.AppUtils;

/**
 * Sends the user's subscription choices to the same endpoint as NotificationsFetchTask; the two
 * are told apart by the action parameter. Neither success nor failure is reported back to the
 * caller.
 */
public class SubscriptionUpdateTask implements Runnable {
    public final DrawUpdater updater;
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
                j_2 request = new j_2(
                        1,
                        "https://draws.example/api/notifications.php",
                        new p_2.b_2<String>() {
                            @Override
                            public void a(String response) {
                                // nothing to do
                            }
                        },
                        new p_2.a_2() {
                            @Override
                            public void a(t_2 error) {
                                // nothing to do
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> i() {
                        Map<String, String> params = new HashMap<>();
                        params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
                        params.put("userId", AppUtils.getUserId(updater.context));
                        params.put("action", "setUserSubscription");
                        params.put("userToken", AppUtils.getUserToken(updater.context));
                        // The subscriptions string is sent exactly as the caller passed it.
                        params.put("subscriptions", subscriptions);
                        return params;
                    }
                };

                RequestQueues.getInstance(updater.context).addToRequestQueue(request);
            }
        });
    }
}
