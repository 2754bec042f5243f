package sync;

import e2.p_2;
import e2.t_2;

public class DrawResultErrorListener implements p_2.a_2 {
    public final DrawResultRequestTask requestTask;

    public DrawResultErrorListener(DrawResultRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void a(t_2 error) {
        // A failed request reports the same group name as a successful one.
        requestTask.task.updater.listener.onUpdateDone("draw_result");
    }
}
