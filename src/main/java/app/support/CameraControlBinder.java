/*
 * Binds a camera control to a capture session and later unbinds it. Binding stores the session.
 * When the session is non-null, binding re-registers the control with the updater using the
 * session config's options and then applies the session to the control. Reset cancels any pending
 * request or result on the control and then detaches the control from the updater.
 */
package app.support;

import async.CompletableResult;

import core.CanceledException;

import session.CaptureSession;
import session.ControlUpdater;
import session.SessionBinding;
import session.SessionConfig;

public final class CameraControlBinder implements SessionBinding {
    public final control.CameraControl camera;
    public final ControlUpdater controlUpdater;
    /**
     * Holds the most recently bound session, which may be null. Reset does not clear it.
     */
    public CaptureSession session;
    public final SessionConfig sessionConfig;

    public CameraControlBinder(control.CameraControl cameraControl, SessionConfig config, ControlUpdater updater) {
        this.camera = cameraControl;
        this.sessionConfig = config;
        this.controlUpdater = updater;
    }

    @Override
    public final void bind(CaptureSession captureSession) {
        this.session = captureSession;
        if (captureSession != null) {
            ControlUpdater updater = this.controlUpdater;
            control.CameraControl cameraControl = this.camera;
            // The control is detached before it is attached, so it is registered once, with the
            // current options, even if it was bound before.
            updater.detach(cameraControl);
            updater.attach(cameraControl, this.sessionConfig.options);
            cameraControl.applySession(captureSession, false);
        }
    }

    @Override
    public final void reset() {
        control.CameraControl cameraControl = this.camera;
        // Both pending slots are read and cleared while holding the control's lock. Each slot is
        // set to null before its result is failed, so code that runs when the result completes
        // finds no pending entry left to cancel.
        synchronized (cameraControl.lock) {
            CompletableResult request = cameraControl.pendingRequest;
            if (request != null) {
                cameraControl.pendingRequest = null;
                request.completeExceptionally(new CanceledException("The camera control has became inactive."));
            }
            CompletableResult result = cameraControl.pendingResult;
            if (result != null) {
                cameraControl.pendingResult = null;
                result.completeExceptionally(new CanceledException("The camera control has became inactive."));
            }
        }
        this.controlUpdater.detach(this.camera);
    }
}
