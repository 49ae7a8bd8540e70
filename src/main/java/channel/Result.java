/*
 * Receives the outcome of a call; the caller hands it in.
 */
package channel;

public interface Result {
    void error(String code, String message, Object details);
}
