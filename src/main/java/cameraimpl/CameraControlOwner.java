/*
 * Owns a camera control.
 */
package cameraimpl;

public interface CameraControlOwner {
    control.CameraControl control();
}
