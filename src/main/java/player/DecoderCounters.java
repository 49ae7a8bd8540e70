/*
 * Frame counts of a decoder; updated under the counters' monitor.
 */
package player;

public final class DecoderCounters {
    public int renderedFrames;
    public int droppedFrames;
}
