/*
 * Success callback for the draw-result request. It saves the reply's expiration and records a
 * "notOk" app state. It then starts DrawResultSaveTask on a new thread with the data array, and
 * that task later notifies the listener.
 */
package sync;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public class DrawResultSuccessListener implements Response.Listener<String> {
    public final DrawResultRequestTask requestTask;

    public DrawResultSuccessListener(DrawResultRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            Double expirationDate = jObj.getDouble("expirationDate");
            // The expiration is stored before the data is parsed, so it remains saved when the
            // data array is invalid.
            DrawUpdater.saveExpiration(requestTask.task.updater, "draw_result", requestTask.task.gameName, expirationDate);

            String state = jObj.getString("state");
            String msg = jObj.getString("msg");
            if (state.equals("notOk")) {
                AppUtils.saveAppState(requestTask.task.updater.context, true, msg);
            }

            JSONArray data = new JSONArray(jObj.get("data").toString());
            new Thread(new DrawResultSaveTask(
                    requestTask.task.updater,
                    requestTask.task.gameName,
                    data)
            ).start();
        } catch (JSONException e) {
            e.printStackTrace();
            // When parsing fails, the listener is notified directly, because no save task will
            // run.
            requestTask.task.updater.listener.onUpdateDone("draw_result");
        }
    }
}
