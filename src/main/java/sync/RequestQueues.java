/*
 * Lazily builds the one queue on the first getInstance call and adds every request to it.
 */
package sync;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.regex.Matcher;

/**
 * One Volley queue for the whole app, built on the application context. When the system property
 * "lotto.api" is set (e.g. http://127.0.0.1:8080) as the queue is built, URLs starting with
 * https://draws.example or https://messages.example go to that address instead, path kept.
 */
public class RequestQueues {
    private static RequestQueues instance;
    private final RequestQueue requestQueue;

    private RequestQueues(Context context) {
        final String api = System.getProperty("lotto.api");
        if (api == null) {
            requestQueue = Volley.newRequestQueue(context);
        } else {
            // quoteReplacement makes $ and \ in the address literal; the ^ anchor means only the
            // URL start is rewritten, and every other URL passes unchanged.
            requestQueue = Volley.newRequestQueue(context, new HurlStack(url ->
                    url.replaceFirst("^https://(draws|messages)\\.example", Matcher.quoteReplacement(api))));
        }
    }

    /**
     * synchronized, so two threads calling at once still build a single queue.
     */
    public static synchronized RequestQueues getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived queue holds no activity.
            instance = new RequestQueues(context.getApplicationContext());
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }
}
