/*
 * Frame counts to add to a decoder's counters.
 */
package player;

public final class CounterUpdate {
    public final int renderedFrames;
    public final int droppedFrames;

    public CounterUpdate(int renderedFrames, int droppedFrames) {
        this.renderedFrames = renderedFrames;
        this.droppedFrames = droppedFrames;
    }
}
