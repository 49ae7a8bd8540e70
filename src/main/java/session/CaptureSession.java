/*
 * A camera capture session, passed through to the controls that work through it.
 */
package session;

public final class CaptureSession {
}
