/*
 * What a camera tells about itself: the live value of its states.
 */
package cameraimpl;

import androidx.lifecycle.d0_2;

public final class CameraInfo {
    public final d0_2 cameraStates = new d0_2();

    public final d0_2 stateSource() {
        return this.cameraStates;
    }
}
