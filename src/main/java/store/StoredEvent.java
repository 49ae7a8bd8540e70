/*
 * An event as the store keeps it: its id, its transport context and the event.
 */
package store;

import transport.EventRecord;
import transport.TransportContext;

public final class StoredEvent {
    public final long id;
    public final TransportContext context;
    public final EventRecord event;

    public StoredEvent(long id, TransportContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
