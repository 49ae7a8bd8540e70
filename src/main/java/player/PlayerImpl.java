/*
 * The player whose state the dispatch tasks update: its playlist, current snapshot, video state,
 * listeners and analytics.
 */
package player;

import analytics.AnalyticsCollector;

import java.util.ArrayList;
import java.util.List;

import listeners.ListenerSet;

import media.MediaFormat;

import mediacommon.Period;
import mediacommon.VideoSize;

public final class PlayerImpl implements media.Player {
    public final DecoderCounters videoCounters = new DecoderCounters();
    public VideoSize videoSize;
    public MediaFormat videoFormat;
    public final ListenerSet listeners = new ListenerSet();
    public final AnalyticsCollector analytics;
    public int pendingAcks;
    public int pendingReason;
    public boolean hasPendingReason;
    public PlaybackSnapshot snapshot;
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    public final Period period = new Period();

    public PlayerImpl(AnalyticsCollector analytics, PlaybackSnapshot snapshot) {
        this.analytics = analytics;
        this.snapshot = snapshot;
    }

    /** The masking index while one is set, else the index of the source holding the current period, else -1. */
    public final int currentIndex() {
        if (this.maskingIndex != -1) {
            return this.maskingIndex;
        }
        for (int i = 0; i < this.sourceHolders.size(); i++) {
            if (this.sourceHolders.get(i).timeline.periods.containsKey(this.snapshot.periodId.periodUid)) {
                return i;
            }
        }
        return -1;
    }

    /** Makes snapshot the player's and, when the position changed, tells the listeners of the discontinuity. */
    public final void applySnapshot(PlaybackSnapshot snapshot, int operationAcks, boolean positionChanged, int reason, long positionUs, int index, boolean seekProcessed) {
        this.snapshot = snapshot;
        if (positionChanged) {
            this.listeners.send(11, new DiscontinuityEvent(reason, positionUs, index));
        }
    }
}
