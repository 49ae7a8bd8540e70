/*
 * Controls a camera through its capture session; keeps the pending request and result, and the
 * capture callbacks.
 */
package control;

import async.CompletableResult;

import cameraimpl.CaptureCallback;

import java.util.HashSet;
import java.util.Set;

import session.CaptureSession;

public final class CameraControl {
    public final Object lock = new Object();
    public CompletableResult pendingRequest;
    public CompletableResult pendingResult;
    public CaptureSession session;
    public final Set<CaptureCallback> captureCallbacks = new HashSet<>();

    public final void applySession(CaptureSession session, boolean force) {
        this.session = session;
    }

    public final void removeCaptureCallback(CaptureCallback callback) {
        synchronized (this.lock) {
            this.captureCallbacks.remove(callback);
        }
    }
}
