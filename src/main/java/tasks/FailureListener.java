/*
 * Told when work fails.
 */
package tasks;

public interface FailureListener {
    void onFailure(Exception failure);
}
