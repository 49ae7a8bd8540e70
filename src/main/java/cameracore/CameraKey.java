/*
 * Identifies a registration: the camera id and the owner it is kept for.
 */
package cameracore;

import java.util.Objects;

public final class CameraKey {
    public final String cameraId;
    public final Object owner;

    public CameraKey(String cameraId, Object owner) {
        this.cameraId = cameraId;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CameraKey && ((CameraKey) other).cameraId.equals(this.cameraId) && Objects.equals(((CameraKey) other).owner, this.owner);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.cameraId, this.owner);
    }
}
