/*
 * A client of a service: runs built calls.
 */
package api;

import tasks.PendingTask;

public class ApiClient {
    /** Runs the call; the task has its result, or its failure. */
    public final PendingTask execute(int kind, ApiCall call) {
        PendingTask task = new PendingTask();
        try {
            task.complete(call.call.runTask());
        } catch (RuntimeException failure) {
            task.completeExceptionally(failure);
        }
        return task;
    }
}
