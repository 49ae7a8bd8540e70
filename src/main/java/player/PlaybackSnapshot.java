/*
 * The playback state that the playback thread reports: timeline, period and positions.
 */
package player;

import mediacommon.Timeline;

import source.PeriodId;

public final class PlaybackSnapshot {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackSnapshot(Timeline timeline, PeriodId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
