/*
 * Builds tasks that are already complete.
 */
package support;

import tasks.PendingTask;

public final class TaskResults {
    public static PendingTask forException(Exception failure) {
        PendingTask task = new PendingTask();
        task.completeExceptionally(failure);
        return task;
    }
}
