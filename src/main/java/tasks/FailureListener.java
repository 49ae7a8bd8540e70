/*
 * Told when work fails.
 */
package tasks;

public interface FailureListener {
    void onAnalysisFailed(Exception failure);
}
