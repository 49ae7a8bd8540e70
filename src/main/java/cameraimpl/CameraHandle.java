/*
 * An open camera: its info, its control, and whether it can deliver YUV frames.
 */
package cameraimpl;

import control.CameraControl;

public final class CameraHandle implements CameraControlOwner {
    public final CameraInfo cameraInfo = new CameraInfo();
    public final CameraControl cameraControl = new CameraControl();
    public final boolean yuvSupported;

    public CameraHandle(boolean yuvSupported) {
        this.yuvSupported = yuvSupported;
    }

    public final CameraInfo info() {
        return this.cameraInfo;
    }

    @Override
    public final CameraControl control() {
        return this.cameraControl;
    }

    public final boolean supportsYuv() {
        return this.yuvSupported;
    }
}
