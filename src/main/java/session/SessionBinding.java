/*
 * Binds something to a capture session and resets it.
 */
package session;

public interface SessionBinding {
    void bind(CaptureSession session);

    void reset();
}
