/*
 * A surface handed out for later use, with the counts of all such surfaces.
 */
package cameraimpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import support.Logger;

/**
 * Holds one surface's termination future, closed flag and use count, plus two static counters that
 * every instance shares for totals.
 */
public final class DeferrableSurface {
    public static final AtomicInteger surfaceCount = new AtomicInteger();
    public static final AtomicInteger usedCount = new AtomicInteger();
    public final CompletableFuture<Object> terminationFuture = new CompletableFuture<>();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;

    /**
     * The counts are passed in rather than read from the static counters, so the caller chooses
     * which snapshot is logged.
     */
    public final void logCounts(int surfaces, String message, int used) {
        Logger.debug("DeferrableSurface", message + " [total_surfaces=" + surfaces + ", used_surfaces=" + used + "] " + this);
    }
}
