/*
 * Keeps the attached camera controls with the options each was attached with.
 */
package session;

import control.CameraControl;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ControlUpdater {
    public final Map<CameraControl, Object> controls = new LinkedHashMap<>();

    public final synchronized void attach(CameraControl control, Object options) {
        this.controls.put(control, options);
    }

    public final synchronized void detach(CameraControl control) {
        this.controls.remove(control);
    }
}
