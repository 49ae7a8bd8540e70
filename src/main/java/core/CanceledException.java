/*
 * Fails camera work that was cancelled.
 */
package core;

public final class CanceledException extends Exception {
    public CanceledException(String message) {
        super(message);
    }
}
