/*
 * The surface request a preview serves, its size, and the release still to run.
 */
package preview;

import android.util.Size;

import core.SurfaceRequest;

import source.Disposable;

public final class SurfaceSession {
    public SurfaceRequest surfaceRequest;
    public Size surfaceSize;
    public Disposable pendingRelease;
}
