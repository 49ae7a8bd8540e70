/*
 * Told of capture results; the caller hands it in.
 */
package cameraimpl;

public interface CaptureCallback {
}
