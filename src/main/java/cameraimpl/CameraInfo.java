/*
 * What a camera tells about itself: the live value of its states.
 */
package cameraimpl;

import androidx.lifecycle.LiveData;

public final class CameraInfo {
    public final LiveData cameraStates = new LiveData();

    public final LiveData stateSource() {
        return this.cameraStates;
    }
}
