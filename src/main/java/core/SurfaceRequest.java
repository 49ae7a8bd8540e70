/*
 * A camera's request for a surface to draw into; provideSurface keeps the surface and the listener
 * that is told, on the given executor, how the request ended.
 */
package core;

import android.view.Surface;

import cameraimpl.CameraHandle;

import java.util.concurrent.Executor;

import listeners.Consumer;

public final class SurfaceRequest {
    public final CameraHandle camera;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer resultListener;

    public SurfaceRequest(CameraHandle camera) {
        this.camera = camera;
    }

    public final void provideSurface(Surface surface, Executor executor, Consumer resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }
}
