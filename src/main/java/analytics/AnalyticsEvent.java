/*
 * Tells an analytics listener that an event of this kind happened.
 */
package analytics;

import listeners.Consumer;
import listeners.ListenerEvent;

public final class AnalyticsEvent implements ListenerEvent {
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        ((Consumer) listener).accept(this);
    }
}
