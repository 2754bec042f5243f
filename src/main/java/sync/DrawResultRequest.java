package sync;

import e2.p_2;
import f2.j_2;

import java.util.HashMap;
import java.util.Map;

import util.AppUtils;

/**
 * Holds the request task so the game name is read from the owning DrawResultTask. For version
 * "3.1", the source value is "app-com.example.app-3.1".
 */
public class DrawResultRequest extends j_2 {
    public final DrawResultRequestTask requestTask;

    public DrawResultRequest(
            DrawResultRequestTask requestTask,
            int method, String url,
            p_2.b_2<String> listener,
            p_2.a_2 errorListener) {
        super(method, url, listener, errorListener);

        this.requestTask = requestTask;
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> params = new HashMap<>();
        params.put("gameName", requestTask.task.gameName);
        params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
        params.put("userId", AppUtils.getUserId(requestTask.task.updater.context));
        params.put("userToken", AppUtils.getUserToken(requestTask.task.updater.context));
        return params;
    }
}
