/*
 * Error callback for the draw-result request: on any Volley failure it reports the "draw_result"
 * group as done, so the caller finishes even though nothing was saved.
 */
package sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DrawResultErrorListener implements Response.ErrorListener {
    public final DrawResultRequestTask requestTask;

    public DrawResultErrorListener(DrawResultRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        requestTask.task.updater.listener.onUpdateDone("draw_result");
    }
}
