/*
 * A StringRequest that carries its DrawResultRequestTask, so getParams can read the game name and
 * the updater's context when Volley builds the POST body.
 */
package sync;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import util.AppUtils;

public class DrawResultRequest extends StringRequest {
    public final DrawResultRequestTask requestTask;

    public DrawResultRequest(
            DrawResultRequestTask requestTask,
            int method, String url,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.requestTask = requestTask;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The game name selects which draws the service returns. The other three parameters are
        // the same identity fields every sync request sends.
        params.put("gameName", requestTask.task.gameName);
        params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
        params.put("userId", AppUtils.getUserId(requestTask.task.updater.context));
        params.put("userToken", AppUtils.getUserToken(requestTask.task.updater.context));
        return params;
    }
}
