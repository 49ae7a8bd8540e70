/*
 * Stand-in for the GL renderer: no GL context exists here, so it draws nothing and records what it
 * was set up and rebuilt for.
 */
package render;

import android.view.Surface;

import gl.InputFormat;

public final class GlRenderer {
    public boolean initialized;
    public Thread thread;
    public InputFormat inputFormat = InputFormat.DEFAULT;
    public Surface outputSurface;
    public int rebuilds;

    /** Set up on the calling thread, the GL thread, to draw to surface. */
    public final void setUp(Surface surface) {
        this.outputSurface = surface;
        this.thread = Thread.currentThread();
        this.initialized = true;
    }

    /** Rebuilt for the current input format, to draw to surface. */
    public final void rebuild(Surface surface) {
        this.outputSurface = surface;
        this.rebuilds++;
    }
}
