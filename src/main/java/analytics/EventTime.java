/*
 * When and where in playback an analytics event happened.
 */
package analytics;

import mediacommon.Timeline;

import source.PeriodId;

public final class EventTime {
    public final long realtime;
    public final Timeline timeline;
    public final PeriodId periodId;

    public EventTime(long realtime, Timeline timeline, PeriodId periodId) {
        this.realtime = realtime;
        this.timeline = timeline;
        this.periodId = periodId;
    }
}
