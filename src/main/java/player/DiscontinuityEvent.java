/*
 * Tells a player listener that playback jumped: the reason, the new position and the source index.
 */
package player;

import listeners.Consumer;
import listeners.ListenerEvent;

public final class DiscontinuityEvent implements ListenerEvent {
    public final int reason;
    public final long positionUs;
    public final int index;

    public DiscontinuityEvent(int reason, long positionUs, int index) {
        this.reason = reason;
        this.positionUs = positionUs;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {
        ((Consumer) listener).accept(this);
    }
}
