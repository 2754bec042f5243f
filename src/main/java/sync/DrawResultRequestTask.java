/*
 * Runnable that DrawResultTask posts to the updater's handler. It builds the draw-result POST with
 * success and error listeners that both point back to this task, then enqueues it.
 */
package sync;

public class DrawResultRequestTask implements Runnable {
    public final DrawResultTask task;

    public DrawResultRequestTask(DrawResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DrawResultRequest request = new DrawResultRequest(
                this,
                1,
                "https://draws.example/api/draws-result.php",
                new DrawResultSuccessListener(this),
                new DrawResultErrorListener(this));

        RequestQueues.getInstance(task.updater.context).addToRequestQueue(request);
    }
}
