/*
 * A playback state update: the operations it acknowledges, an optional discontinuity reason, and
 * the new snapshot.
 */
package player;

public final class PlaybackUpdate {
    public final int acks;
    public final boolean hasReason;
    public final int reason;
    public final PlaybackSnapshot snapshot;

    public PlaybackUpdate(int acks, boolean hasReason, int reason, PlaybackSnapshot snapshot) {
        this.acks = acks;
        this.hasReason = hasReason;
        this.reason = reason;
        this.snapshot = snapshot;
    }
}
