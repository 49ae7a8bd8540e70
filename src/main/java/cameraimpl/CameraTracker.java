/*
 * Tracks the cameras being released; completer completes future once none is left.
 */
package cameraimpl;

import futures.Completer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

public final class CameraTracker {
    public final Object lock = new Object();
    public final Set<CameraHandle> cameras = new HashSet<>();
    public Completer completer;
    public Future<Object> future;
}
