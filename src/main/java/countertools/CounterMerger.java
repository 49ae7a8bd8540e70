/*
 * Adds counter updates to decoder counters.
 */
package countertools;

import player.CounterUpdate;
import player.DecoderCounters;

/**
 * Adds an update's frame counts to decoder counters under their monitor.
 */
public final class CounterMerger {
    public static void merge(DecoderCounters counters, CounterUpdate update) {
        // Both sums change together for readers that also lock the counters.
        synchronized (counters) {
            counters.renderedFrames += update.renderedFrames;
            counters.droppedFrames += update.droppedFrames;
        }
    }
}
