/*
 * Stamps player events with an event time, records the last time of each event flag, and sends the
 * events to its listeners.
 */
package analytics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import listeners.ListenerEvent;
import listeners.ListenerSet;

import mediacommon.Timeline;

import source.PeriodId;

public final class AnalyticsCollector {
    public final Map<Integer, EventTime> eventTimes = new HashMap<>();
    public final ListenerSet listeners = new ListenerSet();
    public final PeriodQueue queue = new PeriodQueue();
    public Timeline timeline = new Timeline();

    public final EventTime currentEventTime() {
        return eventTimeFor(this.queue.currentId);
    }

    public final EventTime eventTimeFor(PeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), this.timeline, periodId);
    }

    public final void sendEvent(EventTime eventTime, int flag, ListenerEvent event) {
        this.eventTimes.put(flag, eventTime);
        this.listeners.send(flag, event);
    }
}
