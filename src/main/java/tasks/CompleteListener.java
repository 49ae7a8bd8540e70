/*
 * Told when a task is done.
 */
package tasks;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
