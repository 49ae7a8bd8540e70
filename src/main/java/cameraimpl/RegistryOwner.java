/*
 * Owns the camera state registry.
 */
package cameraimpl;

import camerastate.CameraStateRegistry;

public final class RegistryOwner {
    public final CameraStateRegistry registry = new CameraStateRegistry();
}
