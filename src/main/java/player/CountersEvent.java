/*
 * Tells an analytics listener the decoder counters of a renderer, with the event time.
 */
package player;

import analytics.EventTime;

import listeners.Consumer;
import listeners.ListenerEvent;

public final class CountersEvent implements ListenerEvent {
    public final EventTime eventTime;
    public final DecoderCounters counters;
    public final int kind;

    public CountersEvent(EventTime eventTime, DecoderCounters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        ((Consumer) listener).accept(this);
    }
}
