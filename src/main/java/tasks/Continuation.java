/*
 * Runs after a task is done and returns the next result.
 */
package tasks;

public interface Continuation {
    Object handleTaskResult(PendingTask task);
}
