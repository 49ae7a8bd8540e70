/*
 * The events that occurred together, with the event time of each flag.
 */
package events;

import java.util.Map;

import media.EventFlags;

public final class Events {
    public final EventFlags flags;
    public final Map eventTimes;

    public Events(EventFlags flags, Map eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }
}
